package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A row of the chat message list. The holders name the session listener both listener and
 * clickListener; the two fields hold the same listener. A row sent by the visitor (sender type 2)
 * that has a tvReadStatus view shows whether the agent has read it (OnlineMessage status).
 */
public abstract class BaseMessageViewHolder extends SingleItemHolder<OnlineMessage> {

    /**
     * The message status of a row the agent has read; every other status is unread.
     */
    public static final int STATUS_READ = 1;

    protected final SessionClickListener listener;
    protected final SessionClickListener clickListener;
    protected OnlineMessage message;
    private final TextView readStatusView;

    public BaseMessageViewHolder(View itemView, SessionClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.clickListener = listener;
        readStatusView = itemView.findViewById(R.id.tvReadStatus);
    }

    @Override
    public void bind(OnlineMessage message) {
        this.message = message;
        if (readStatusView != null) {
            if (message.getOnlineContent().getSenderType() == 2) {
                readStatusView.setVisibility(View.VISIBLE);
                readStatusView.setText(message.getStatus() == STATUS_READ
                        ? R.string.ti_customer_is_read : R.string.ti_customer_is_not_read);
            } else {
                readStatusView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter's entry: a row shown again for the message it already holds (same UUID) is
     * changed through onMessageChanged, any other message is bound afresh. nextMessage is the row
     * below, or null for the last row.
     */
    public void bind(OnlineMessage message, OnlineMessage nextMessage) {
        OnlineMessage oldMessage = this.message;
        if (oldMessage != null && oldMessage.getMessageUUID() != null
                && oldMessage.getMessageUUID().equals(message.getMessageUUID())) {
            onMessageChanged(message, oldMessage);
        } else {
            bind(message);
        }
    }

    public void onMessageChanged(OnlineMessage newMsg, OnlineMessage oldMsg) {
        bind(newMsg);
    }
}
