// Stand-in for the tinet SDK's knowledge card message (type 26): rich HTML content and its buttons.
package com.tinet.oslib.model.message.content;

import com.tinet.spanhtml.bean.Html;

import org.json.JSONArray;

import java.util.List;

public class ChatKnowledgeCommonMessage extends OnlineServiceMessage {

    private final List<Html> richContent;
    private final JSONArray clickList;

    public ChatKnowledgeCommonMessage(int senderType, String content, String messageUniqueId, List<Html> richContent,
                                      JSONArray clickList) {
        super(26, senderType, content, messageUniqueId);
        this.richContent = richContent;
        this.clickList = clickList;
    }

    public List<Html> getRichContent() {
        return richContent;
    }

    public JSONArray getClickList() {
        return clickList;
    }
}
