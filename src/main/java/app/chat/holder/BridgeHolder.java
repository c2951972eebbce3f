package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * The notice that an agent has joined the chat (chatBridge): its text as a centred line.
 */
public class BridgeHolder extends BaseMessageViewHolder {

    private TextView textView;

    public BridgeHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        textView.setText(message.getOnlineContent().getContent());
    }
}
