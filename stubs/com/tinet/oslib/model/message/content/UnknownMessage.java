// Stand-in for the tinet SDK's content of a kind this client can't show.
package com.tinet.oslib.model.message.content;

public class UnknownMessage extends OnlineServiceMessage {

    public UnknownMessage(Integer messageType, int senderType, String content, String messageUniqueId) {
        super(messageType, senderType, content, messageUniqueId);
    }
}
