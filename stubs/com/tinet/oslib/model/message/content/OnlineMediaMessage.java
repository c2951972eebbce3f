// Stand-in for the tinet SDK's media message (video, voice): the URI of its media.
package com.tinet.oslib.model.message.content;

public class OnlineMediaMessage extends OnlineServiceMessage {

    private final String uri;

    public OnlineMediaMessage(Integer messageType, int senderType, String messageUniqueId, String uri) {
        super(messageType, senderType, uri, messageUniqueId);
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
