// Stand-in for the tinet SDK's notice that a robot has taken the chat.
package com.tinet.oslib.model.message.content;

public class RobotBridgeMessage extends OnlineServiceMessage {

    private final String robotNickname;

    public RobotBridgeMessage(int senderType, String content, String messageUniqueId, String robotNickname) {
        super(null, senderType, content, messageUniqueId);
        this.robotNickname = robotNickname;
    }

    public String getRobotNickname() {
        return robotNickname;
    }
}
