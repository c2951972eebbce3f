// Stand-in for the tinet SDK's message content: message type (1 text, 2 image, 3 file, 4 video,
// 7 voice, ...), sender type (2 = this visitor), text content, unique id and send status.
package com.tinet.oslib.model.message.content;

public class OnlineServiceMessage {

    private final Integer messageType;
    private final int senderType;
    private final String content;
    private final String messageUniqueId;
    private Integer sendStatus;

    public OnlineServiceMessage(Integer messageType, int senderType, String content, String messageUniqueId) {
        this.messageType = messageType;
        this.senderType = senderType;
        this.content = content;
        this.messageUniqueId = messageUniqueId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public int getSenderType() {
        return senderType;
    }

    public String getContent() {
        return content;
    }

    public String getMessageUniqueId() {
        return messageUniqueId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
