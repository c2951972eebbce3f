// Stand-in for the tinet SDK's HTML video (<video>): the address of the video.
package com.tinet.spanhtml.bean;

public class HtmlVideo extends Html {

    private final String src;

    public HtmlVideo(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
