// Stand-in for the tinet SDK's question group of a robot answer: its name, its topics, the topics
// on show and the page they come from, and the knowledge entries behind them.
package com.tinet.oslib.model.bean;

import java.util.List;

public class OnlineQuestionData {

    private final String name;
    private final List<String> topics;
    private final List<OnlineKnowledgeItem> knowledgeList;
    private final List<String> showTopics;
    private final int currentPage = 0;

    public OnlineQuestionData(String name, List<String> topics, List<OnlineKnowledgeItem> knowledgeList) {
        this.name = name;
        this.topics = topics;
        this.knowledgeList = knowledgeList;
        this.showTopics = topics;
    }

    public String getName() {
        return name;
    }

    public List<String> getTopics() {
        return topics;
    }

    public List<OnlineKnowledgeItem> getKnowledgeList() {
        return knowledgeList;
    }

    public List<String> getShowTopics() {
        return showTopics;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
