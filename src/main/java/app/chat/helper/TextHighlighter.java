package app.chat.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.model.TextHighLightRule;
import com.tinet.timclientlib.utils.TLogUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Marks the parts of a chat text that match the kit's highlight rules: each match takes the
 * rule's colour (underlined when asked) and a tap on it goes to the session listener as a link.
 */
public class TextHighlighter {

    public static void highlight(Context context, SpannableStringBuilder text, final SessionClickListener listener,
                                 List<TextHighLightRule> rules, final boolean underline) {
        if (text == null || rules == null) {
            return;
        }
        for (final TextHighLightRule rule : rules) {
            Matcher matcher;
            try {
                matcher = Pattern.compile(rule.getRegex()).matcher(text);
            } catch (PatternSyntaxException | NullPointerException e) {
                TLogUtils.e("highlight rule: " + e);
                continue;
            }
            while (matcher.find()) {
                if (matcher.start() == matcher.end()) {
                    continue;
                }
                final String match = matcher.group();
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onLinkClick(match);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(rule.getColor());
                        paint.setUnderlineText(underline);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
