/*
 * Binds one entry of the function panel, filling its title and logo either from the item itself
 * or, for built-in entries, from fixed resources chosen by type id.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.model.Function;

public class FunctionHolder extends SingleItemHolder<Function> {

    private TextView titleView;
    private ImageView logoView;

    public FunctionHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tvTitle);
        logoView = itemView.findViewById(R.id.ivLogo);
    }

    @Override
    public void bind(Function item) {
        super.bind(item);
        // Type 1 items may arrive without text or image. When both title and logo are missing, a
        // built-in default is chosen; a partial item only overrides the fields it carries.
        if (item.getType() == 1) {
            if (TextUtils.isEmpty(item.getTitle()) && null == item.getLogo()) {
                // 添加默认值
                if (item.getTypeId() == 100) {
                    titleView.setText(R.string.ti_camera);
                    logoView.setImageResource(R.mipmap.session_image);
                } else if (item.getTypeId() == 101) {
                    titleView.setText(R.string.ti_video);
                    logoView.setImageResource(R.mipmap.session_camera);
                } else if (item.getTypeId() == 102) {
                    titleView.setText(R.string.ti_file);
                    logoView.setImageResource(R.mipmap.session_file);
                } else if (item.getTypeId() == 103) {
                    titleView.setText(R.string.ti_chat_over);
                    logoView.setImageResource(R.mipmap.session_chat_over);
                } else if (item.getTypeId() == 104) {
                    titleView.setText(R.string.ti_to_online);
                    logoView.setImageResource(R.mipmap.session_to_online);
                }
            } else {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleView.setText(item.getTitle());
                }
                if (item.getLogo() != null) {
                    logoView.setImageDrawable(item.getLogo());
                }
            }
        } else {
            // Items of any other type are shown exactly as given, with no fallback when the title
            // or logo is missing.
            titleView.setText(item.getTitle());
            logoView.setImageDrawable(item.getLogo());
        }
    }
}
