package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.threepart.emoji.MoonUtils;

/**
 * A text bubble: the message's text (with its emoji) in contentView. A long press on the bubble
 * goes to the session listener, which offers copy and the like.
 */
public class SessionMessageHolder extends BaseMessageViewHolder {

    protected TextView contentView;

    public SessionMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        contentView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        MoonUtils.identifyFaceExpression(itemView.getContext(), contentView, message.getOnlineContent().getContent(), 0);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(itemView, message);
                }
                return true;
            }
        });
    }
}
