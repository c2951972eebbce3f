// Stand-in for the tinet SDK's robot answer made of several items (type 14).
package com.tinet.oslib.model.message.content;

import com.tinet.oslib.model.bean.OnlineQuestion;

import java.util.List;

public class RobotGroupMessage extends OnlineServiceMessage {

    private final List<OnlineQuestion> questions;

    public RobotGroupMessage(int senderType, String content, String messageUniqueId, List<OnlineQuestion> questions) {
        super(14, senderType, content, messageUniqueId);
        this.questions = questions;
    }

    public List<OnlineQuestion> getQuestions() {
        return questions;
    }
}
