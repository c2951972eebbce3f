/*
 * Binds a robot handover row: after the base bind it loads the sender's avatar against the content
 * view and, for a robot bridge message, shows the robot's nickname as the row text.
 */
package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.oslib.model.message.content.RobotBridgeMessage;

import app.chat.util.AvatarHelper;

public class RobotBridgeHolder extends SessionMessageHolder {

    public RobotBridgeHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();
        AvatarHelper.loadAvatar(itemView.getContext(), content.getSenderType(), contentView);

        // Other content types keep whatever text the view already holds.
        if (content instanceof RobotBridgeMessage) {
            RobotBridgeMessage robotBridgeMessage = (RobotBridgeMessage) content;
            contentView.setText(robotBridgeMessage.getRobotNickname());
        }
    }
}
