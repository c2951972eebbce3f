// Stand-in for the tinet SDK's HTML splitter: parses a chat message's HTML with jsoup
// (org.jsoup:jsoup) and splits it into the Html kinds the chat views show.
package com.tinet.spanhtml;

import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlOl;
import com.tinet.spanhtml.bean.HtmlText;
import com.tinet.spanhtml.bean.HtmlTextList;
import com.tinet.spanhtml.bean.HtmlUl;
import com.tinet.spanhtml.bean.HtmlVideo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level {@code <ol>}, {@code <ul>} and {@code <video>} (src, or its first {@code <source>})
 * become HtmlOl, HtmlUl and HtmlVideo; the text between them becomes HtmlTextList blocks. In text,
 * {@code <b>/<strong>} are bold, {@code <i>/<em>} italic, {@code <a href>} a link, an {@code <a>}
 * with a {@code data-id} attribute a knowledge-base question, {@code <br>} and block ends a line
 * break, and an {@code <img>} the link "[图片]" to its src.
 */
public class JsoupUtil {

    private static final String[] BLOCK_TAGS = {"p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote",
            "section", "article", "header", "footer", "table", "tr", "pre", "li", "dd", "dt"};

    public static List<Html> parseHtml(String html) {
        List<Html> result = new ArrayList<>();
        if (html == null) {
            return result;
        }
        List<HtmlText> texts = new ArrayList<>();
        walk(Jsoup.parseBodyFragment(html).body(), new Style(false, false, null, null), texts, result);
        flush(texts, result);
        return result;
    }

    private static void walk(Element parent, Style style, List<HtmlText> texts, List<Html> result) {
        for (Node node : parent.childNodes()) {
            if (node instanceof TextNode) {
                String text = ((TextNode) node).text();
                if (text.trim().isEmpty() && (texts.isEmpty() || endsWithBreak(texts))) {
                    continue;
                }
                texts.add(style.text(text));
            } else if (node instanceof Element) {
                walkElement((Element) node, style, texts, result);
            }
        }
    }

    private static void walkElement(Element element, Style style, List<HtmlText> texts, List<Html> result) {
        String tag = element.normalName();
        switch (tag) {
            case "ol":
            case "ul": {
                if (result == null) {
                    // a list inside a list item: its items become lines of that item
                    for (Element li : element.children()) {
                        lineBreak(texts);
                        walk(li, style, texts, null);
                    }
                    return;
                }
                flush(texts, result);
                List<HtmlTextList> lis = new ArrayList<>();
                for (Element li : element.children()) {
                    List<HtmlText> liTexts = new ArrayList<>();
                    walk(li, style, liTexts, null);
                    trim(liTexts);
                    lis.add(new HtmlTextList(liTexts));
                }
                result.add("ol".equals(tag) ? new HtmlOl(lis) : new HtmlUl(lis));
                return;
            }
            case "video": {
                String src = element.attr("src");
                if (src.isEmpty()) {
                    Element source = element.selectFirst("source[src]");
                    src = source == null ? "" : source.attr("src");
                }
                if (result != null && !src.isEmpty()) {
                    flush(texts, result);
                    result.add(new HtmlVideo(src));
                }
                return;
            }
            case "br":
                texts.add(new HtmlText("\n", false, false, null, null));
                return;
            case "img":
                if (!element.attr("src").isEmpty()) {
                    texts.add(new HtmlText("[图片]", style.bold, style.italic, element.attr("src"), null));
                }
                return;
            case "script":
            case "style":
                return;
            case "b":
            case "strong":
                walk(element, new Style(true, style.italic, style.href, style.knowledgeId), texts, result);
                return;
            case "i":
            case "em":
                walk(element, new Style(style.bold, true, style.href, style.knowledgeId), texts, result);
                return;
            case "a": {
                String knowledgeId = element.hasAttr("data-id") ? element.attr("data-id") : null;
                String href = element.hasAttr("href") ? element.attr("href") : null;
                walk(element, new Style(style.bold, style.italic, href, knowledgeId), texts, result);
                return;
            }
            default:
                if (isBlock(tag)) {
                    lineBreak(texts);
                    walk(element, style, texts, result);
                    lineBreak(texts);
                } else {
                    walk(element, style, texts, result);
                }
        }
    }

    private static boolean isBlock(String tag) {
        for (String block : BLOCK_TAGS) {
            if (block.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean endsWithBreak(List<HtmlText> texts) {
        return texts.get(texts.size() - 1).getText().endsWith("\n");
    }

    private static void lineBreak(List<HtmlText> texts) {
        if (!texts.isEmpty() && !endsWithBreak(texts)) {
            texts.add(new HtmlText("\n", false, false, null, null));
        }
    }

    /**
     * Drops leading and trailing line breaks and blanks.
     */
    private static void trim(List<HtmlText> texts) {
        while (!texts.isEmpty() && texts.get(0).getText().trim().isEmpty()) {
            texts.remove(0);
        }
        while (!texts.isEmpty() && texts.get(texts.size() - 1).getText().trim().isEmpty()) {
            texts.remove(texts.size() - 1);
        }
    }

    private static void flush(List<HtmlText> texts, List<Html> result) {
        trim(texts);
        if (!texts.isEmpty()) {
            result.add(new HtmlTextList(new ArrayList<>(texts)));
        }
        texts.clear();
    }

    private static class Style {
        final boolean bold;
        final boolean italic;
        final String href;
        final String knowledgeId;

        Style(boolean bold, boolean italic, String href, String knowledgeId) {
            this.bold = bold;
            this.italic = italic;
            this.href = href;
            this.knowledgeId = knowledgeId;
        }

        HtmlText text(String text) {
            return new HtmlText(text, bold, italic, href, knowledgeId);
        }
    }
}
