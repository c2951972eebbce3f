package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortetor.ip360.utils.FileSizes;

import java.util.List;

import app.model2.FileInfo;

/**
 * The rows of FileListView: each file's name, then its size and time.
 */
public class FileListAdapter extends BaseAdapter {

    private List<FileInfo> files;
    private final LayoutInflater inflater;

    public FileListAdapter(Context context, List<FileInfo> files) {
        this.files = files;
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows this list instead and redraws. */
    public void updateData(List<FileInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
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
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FileInfo file = files.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(file.getFileName());
        String size = "";
        try {
            size = FileSizes.formatSizeKM(Long.parseLong(file.getFileSize()));
        } catch (NumberFormatException e) {
            // No size recorded yet.
        }
        String time = TextUtils.isEmpty(file.getFileTime()) ? "" : file.getFileTime();
        ((TextView) convertView.findViewById(android.R.id.text2)).setText((size + "  " + time).trim());
        return convertView;
    }
}
