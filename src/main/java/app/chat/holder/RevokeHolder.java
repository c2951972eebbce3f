package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A revoked message: a notice line naming who took it back (sender type 2 is the visitor).
 */
public class RevokeHolder extends BaseMessageViewHolder {

    private TextView textView;

    public RevokeHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        textView.setText(message.getOnlineContent().getSenderType() == 2 ? "你撤回了一条消息" : "对方撤回了一条消息");
    }
}
