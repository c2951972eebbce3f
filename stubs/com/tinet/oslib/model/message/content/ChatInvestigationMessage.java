// Stand-in for the tinet SDK's satisfaction survey message; flag marks a survey shown as a notice line.
package com.tinet.oslib.model.message.content;

public class ChatInvestigationMessage extends OnlineServiceMessage {

    public boolean flag;

    public ChatInvestigationMessage(int senderType, String content, String messageUniqueId, boolean flag) {
        super(27, senderType, content, messageUniqueId);
        this.flag = flag;
    }
}
