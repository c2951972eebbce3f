package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.SignNotaryFile;

import java.util.List;

/**
 * The notarised files of an application: name, and "已下载" once the file was downloaded.
 */
public class SignNotaryFileAdapter extends BaseAdapter {

    private final Context context;
    private final List<SignNotaryFile> files;

    public SignNotaryFileAdapter(Context context, List<SignNotaryFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notary_sign_file, parent, false);
        }
        SignNotaryFile file = files.get(position);
        ((TextView) convertView.findViewById(R.id.item_notary_sign_file_name)).setText(file.getFileName());
        convertView.findViewById(R.id.item_notary_sign_file_downloaded)
                .setVisibility(file.isDownload() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
