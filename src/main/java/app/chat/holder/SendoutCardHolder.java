package app.chat.holder;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A product card the visitor may send (message type 100): the card, and a send button whose tap
 * goes to the session listener, which sends it.
 */
public class SendoutCardHolder extends CardMessageHolder {

    private View sendView;

    public SendoutCardHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener, null);
        sendView = itemView.findViewById(R.id.tvSend);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, message);
                }
            }
        });
    }
}
