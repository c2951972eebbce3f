// Stand-in for the tinet SDK's attachment message (type 8), shown like a file.
package com.tinet.oslib.model.message.content;

public class ChatAttachmentMessage extends OnlineServiceMessage {

    private final String fileName;
    private final String uri;

    public ChatAttachmentMessage(int senderType, String messageUniqueId, String fileName, String uri) {
        super(8, senderType, fileName, messageUniqueId);
        this.fileName = fileName;
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUri() {
        return uri;
    }
}
