// Stand-in for the tinet SDK's chat label (a quick entry shown above the input).
package com.tinet.oslib.model.bean;

public class LabeInfo {

    private final String text;

    public LabeInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
