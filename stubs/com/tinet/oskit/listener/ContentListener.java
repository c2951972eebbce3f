// Stand-in for the tinet SDK's rich-content callbacks of TinetWebView: taps on a video, an image or
// a link inside the shown HTML.
package com.tinet.oskit.listener;

public interface ContentListener {

    void onVideoClick(String uri);

    void onImageClick(String uri);

    void onLinkClick(String uri);
}
