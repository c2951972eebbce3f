// Stand-in for the tinet SDK's chat message: the event it came with (chatMessage, chatQueue,
// chatClose, ...), its ids, send time, send status and content.
package com.tinet.oslib.model.message;

import com.tinet.oslib.model.message.content.OnlineServiceMessage;

public class OnlineMessage {

    private final String event;
    private final String messageUUID;
    private final Long sendTime;
    private final OnlineServiceMessage onlineContent;
    private int status;

    public OnlineMessage(String event, String messageUUID, Long sendTime, OnlineServiceMessage onlineContent) {
        this.event = event;
        this.messageUUID = messageUUID;
        this.sendTime = sendTime;
        this.onlineContent = onlineContent;
    }

    public String getEvent() {
        return event;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public OnlineServiceMessage getOnlineContent() {
        return onlineContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
