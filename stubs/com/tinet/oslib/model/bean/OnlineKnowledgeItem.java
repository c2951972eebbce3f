// Stand-in for the tinet SDK's knowledge-base entry: a question id and its topic text.
package com.tinet.oslib.model.bean;

public class OnlineKnowledgeItem {

    private final String id;
    private final String topic;

    public OnlineKnowledgeItem(String id, String topic) {
        this.id = id;
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }
}
