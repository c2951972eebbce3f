// Stand-in for the tinet SDK's video message (type 4); uriKey names its cached cover.
package com.tinet.oslib.model.message.content;

public class VideoMessage extends OnlineMediaMessage {

    private final String uriKey;

    public VideoMessage(int senderType, String messageUniqueId, String uri, String uriKey) {
        super(4, senderType, messageUniqueId, uri);
        this.uriKey = uriKey;
    }

    public String getUriKey() {
        return uriKey;
    }
}
