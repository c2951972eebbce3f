/*
 * Binds a leave-message tip row: it loads the avatar for the sender type, and the content view
 * shows the message's own tip text or, when that is empty, the stock leave tip string.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatLeaveMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

import app.chat.util.AvatarHelper;

public class LeaveTipHolder extends SessionMessageHolder {


    public LeaveTipHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();

        AvatarHelper.loadAvatar(itemView.getContext(), content.getSenderType(), contentView);

        // Content that is not a leave message leaves the text untouched here.
        if (content instanceof ChatLeaveMessage) {
            String text = ((ChatLeaveMessage) content).getLeaveTip();
            if (TextUtils.isEmpty(text)) {
                contentView.setText(R.string.ti_leave_tip);
            } else {
                contentView.setText(text);
            }
        }
    }
}
