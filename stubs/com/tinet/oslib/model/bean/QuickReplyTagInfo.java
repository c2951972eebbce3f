// Stand-in for the tinet SDK's robot quick-reply tag: its text and background colour ("#RRGGBB").
package com.tinet.oslib.model.bean;

public class QuickReplyTagInfo {

    private final String text;
    private final String bgColor;

    public QuickReplyTagInfo(String text, String bgColor) {
        this.text = text;
        this.bgColor = bgColor;
    }

    public String getText() {
        return text;
    }

    public String getBgColor() {
        return bgColor;
    }
}
