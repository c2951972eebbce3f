// Stand-in for the tinet SDK's queue place update (chatLocation event).
package com.tinet.oslib.model.message.content;

public class ChatLocationMessage extends OnlineServiceMessage {

    private final int location;

    public ChatLocationMessage(int senderType, String content, String messageUniqueId, int location) {
        super(null, senderType, content, messageUniqueId);
        this.location = location;
    }

    public int getLocation() {
        return location;
    }
}
