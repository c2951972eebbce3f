package holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oslib.model.bean.LabeInfo;

import app.chat.holder.SingleItemHolder;

/**
 * A chat label above the input: its text. LabelAdapter handles the tap.
 */
public class LabelHolder extends SingleItemHolder<LabeInfo> {

    private TextView textView;

    public LabelHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(LabeInfo item) {
        textView.setText(item.getText());
    }
}
