// Stand-in for the tinet SDK's block of HTML text: runs of text that convert into one styled,
// clickable SpannableStringBuilder.
package com.tinet.spanhtml.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.tinet.spanhtml.listener.HtmlListener;

import java.util.List;

public class HtmlTextList extends Html {

    private final List<HtmlText> texts;

    public HtmlTextList(List<HtmlText> texts) {
        this.texts = texts;
    }

    public List<HtmlText> getTexts() {
        return texts;
    }

    /**
     * With clickable false, links keep their text but take no taps.
     */
    public SpannableStringBuilder convert(Context context, final HtmlListener listener, boolean clickable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final HtmlText text : texts) {
            int start = builder.length();
            builder.append(text.getText());
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (text.isBold() && text.isItalic()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.isBold()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.isItalic()) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!clickable || listener == null) {
                continue;
            }
            if (text.getKnowledgeId() != null) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onKnowledgeClick(text.getKnowledgeId(), text.getText());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (text.getHref() != null) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onHref(text.getHref());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
