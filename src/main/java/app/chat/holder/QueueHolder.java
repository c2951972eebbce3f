package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatQueueMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

/**
 * The queue notice. While the adapter follows a live queue (queued true) the visitor's place is
 * shown under the text; a queue notice from the history shows its text alone.
 */
public class QueueHolder extends BaseMessageViewHolder {

    private TextView textView;

    public QueueHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.tvText);
    }

    public void bind(OnlineMessage message, boolean queued) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();
        String text = content.getContent() == null ? "" : content.getContent();
        if (queued && content instanceof ChatQueueMessage && ((ChatQueueMessage) content).getLocation() > 0) {
            text = text + "\n您当前排在第" + ((ChatQueueMessage) content).getLocation() + "位";
        }
        textView.setText(text);
    }
}
