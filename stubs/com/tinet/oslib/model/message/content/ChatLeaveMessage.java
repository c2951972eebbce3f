// Stand-in for the tinet SDK's leave-a-message notice; leaveTip is the service's own wording.
package com.tinet.oslib.model.message.content;

public class ChatLeaveMessage extends OnlineServiceMessage {

    private final String leaveTip;

    public ChatLeaveMessage(int senderType, String content, String messageUniqueId, String leaveTip) {
        super(null, senderType, content, messageUniqueId);
        this.leaveTip = leaveTip;
    }

    public String getLeaveTip() {
        return leaveTip;
    }
}
