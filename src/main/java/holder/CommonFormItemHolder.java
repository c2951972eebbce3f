package holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oslib.model.form.FormBean;

/**
 * A form field of a kind this client shows: its name.
 */
public class CommonFormItemHolder extends FormItemHolder {

    private TextView nameView;

    public CommonFormItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bind(FormBean item) {
        nameView.setText(item.getName());
    }
}
