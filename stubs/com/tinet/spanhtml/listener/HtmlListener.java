// Stand-in for the tinet SDK's callbacks of converted HTML text: a tapped link, or a tapped
// knowledge-base question.
package com.tinet.spanhtml.listener;

public interface HtmlListener {

    void onHref(String url);

    void onKnowledgeClick(String questionId, String text);
}
