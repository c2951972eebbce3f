// Stand-in for the tinet SDK's item of a robot group answer: its type (text, image, file, video,
// voice, question groups, cards), text, resource URIs, question groups, cards and knowledge entries.
package com.tinet.oslib.model.bean;

import android.text.TextUtils;

import com.tinet.oslib.model.message.content.OnlineServiceMessage;

import java.util.List;

public class OnlineQuestion {

    private final int type;
    private final String text;
    private final String uri;
    private final String thumbnailUri;
    private final List<OnlineQuestionData> data;
    private final List<String> cards;
    private final List<OnlineKnowledgeItem> knowledgeList;

    public OnlineQuestion(int type, String text, String uri, String thumbnailUri, List<OnlineQuestionData> data,
                          List<String> cards, List<OnlineKnowledgeItem> knowledgeList) {
        this.type = type;
        this.text = text;
        this.uri = uri;
        this.thumbnailUri = thumbnailUri;
        this.data = data;
        this.cards = cards;
        this.knowledgeList = knowledgeList;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * The URI to show in the chat: the thumbnail when there is one.
     */
    public String getUri(OnlineServiceMessage message) {
        return getUri(message, true);
    }

    /**
     * With thumbnail false, the full-size resource.
     */
    public String getUri(OnlineServiceMessage message, boolean thumbnail) {
        if (thumbnail && !TextUtils.isEmpty(thumbnailUri)) {
            return thumbnailUri;
        }
        return uri;
    }

    public List<OnlineQuestionData> getData() {
        return data;
    }

    public List<String> getCards() {
        return cards;
    }

    public List<OnlineKnowledgeItem> getKnowledgeList() {
        return knowledgeList;
    }

    /**
     * The HTML of a rich-text answer, as the web view shows it.
     */
    public String getRichText(OnlineServiceMessage message) {
        return text;
    }
}
