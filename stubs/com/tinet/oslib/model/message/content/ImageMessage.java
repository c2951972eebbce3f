// Stand-in for the tinet SDK's image message (type 2).
package com.tinet.oslib.model.message.content;

public class ImageMessage extends OnlineServiceMessage {

    private final String uri;

    public ImageMessage(int senderType, String messageUniqueId, String uri) {
        super(2, senderType, uri, messageUniqueId);
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
