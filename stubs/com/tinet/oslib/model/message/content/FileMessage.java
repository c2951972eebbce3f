// Stand-in for the tinet SDK's file message (type 3).
package com.tinet.oslib.model.message.content;

public class FileMessage extends OnlineServiceMessage {

    private final String name;
    private final String uri;

    public FileMessage(int senderType, String messageUniqueId, String name, String uri) {
        super(3, senderType, name, messageUniqueId);
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
