package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

/**
 * A centred notice line: the chat's end, system texts, a survey already answered, and a message
 * whose sending failed (send status 3), which shows as a failure notice.
 */
public class NotifyHolder extends BaseMessageViewHolder {

    private TextView notificationView;

    public NotifyHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        notificationView = itemView.findViewById(R.id.tvNotification);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();
        if (content.getSendStatus() != null && content.getSendStatus() == 3) {
            notificationView.setText("消息发送失败：" + content.getContent());
        } else {
            notificationView.setText(content.getContent());
        }
    }
}
