// Stand-in for the tinet SDK's rich-text web view: it shows the HTML of a chat message and reports
// taps on links, images and videos to its listener.
package com.tinet.oskit.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tinet.oskit.listener.ContentListener;

public class TinetWebView extends WebView {

    /**
     * Reports taps on images and videos through the "tinet" bridge; link taps come through
     * shouldOverrideUrlLoading.
     */
    private static final String TAP_SCRIPT = "<script>document.addEventListener('click',function(e){"
            + "var t=e.target;"
            + "if(t.tagName==='IMG'){e.preventDefault();tinet.onImageClick(t.src);}"
            + "else if(t.tagName==='VIDEO'){e.preventDefault();tinet.onVideoClick(t.currentSrc||t.src);}"
            + "},true);</script>";

    private ContentListener listener;

    public TinetWebView(Context context) {
        this(context, null);
    }

    public TinetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "tinet");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onLinkClick(url);
                }
                return true;
            }
        });
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    public void loadContent(String html) {
        loadDataWithBaseURL(null, (html == null ? "" : html) + TAP_SCRIPT, "text/html", "utf-8", null);
    }

    public void loadRichText(String richText) {
        loadContent(richText);
    }

    private class Bridge {
        @JavascriptInterface
        public void onImageClick(final String uri) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onImageClick(uri);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onVideoClick(final String uri) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoClick(uri);
                    }
                }
            });
        }
    }
}
