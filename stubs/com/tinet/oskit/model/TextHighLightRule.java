// Stand-in for the tinet SDK's text highlight rule: text matching the pattern is shown in the colour.
package com.tinet.oskit.model;

public class TextHighLightRule {

    private final String regex;
    private final int color;

    public TextHighLightRule(String regex, int color) {
        this.regex = regex;
        this.color = color;
    }

    public String getRegex() {
        return regex;
    }

    public int getColor() {
        return color;
    }
}
