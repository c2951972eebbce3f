// Stand-in for the tinet SDK's run of HTML text with one style: bold, italic, a link (href), or a
// link to a knowledge-base question (knowledgeId).
package com.tinet.spanhtml.bean;

public class HtmlText {

    private final String text;
    private final boolean bold;
    private final boolean italic;
    private final String href;
    private final String knowledgeId;

    public HtmlText(String text, boolean bold, boolean italic, String href, String knowledgeId) {
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.href = href;
        this.knowledgeId = knowledgeId;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public String getHref() {
        return href;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }
}
