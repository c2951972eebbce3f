package app.chat.helper;

import java.util.regex.Pattern;

/**
 * Tells HTML from plain text: a text is HTML when it holds at least one tag, such as
 * &lt;p&gt;, &lt;br/&gt; or &lt;/a&gt;.
 */
public class HtmlChecker {

    private static final Pattern TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    public static boolean isHtml(String text) {
        return text != null && TAG.matcher(text).find();
    }
}
