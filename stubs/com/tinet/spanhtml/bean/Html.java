// Stand-in for the tinet SDK's HTML node kinds, as JsoupUtil.parseHtml splits a message into them:
// HtmlTextList (text with links), HtmlOl and HtmlUl (lists), HtmlVideo.
package com.tinet.spanhtml.bean;

public abstract class Html {
}
