// Stand-in for the tinet SDK's queue notice; it carries the visitor's place in the queue.
package com.tinet.oslib.model.message.content;

public class ChatQueueMessage extends OnlineServiceMessage {

    private int location;

    public ChatQueueMessage(int senderType, String content, String messageUniqueId, int location) {
        super(null, senderType, content, messageUniqueId);
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
