/*
 * Renders an HTML text node into a TextView: the node is converted to spannable text whose link
 * and knowledge clicks go to the session listener, highlight rules are applied on top, and a link
 * movement method makes the spans clickable.
 */
package app.chat.holder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlTextList;
import com.tinet.spanhtml.listener.HtmlListener;

import java.util.ArrayList;

import app.chat.helper.LinkMovementHelper;
import app.chat.helper.TextHighlighter;

/**
 * 解析textView显示的holder
 */

public class HtmlTextViewHolder extends HtmlBaseViewHolder {
    private TextView textView;

    public HtmlTextViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void setHtmlContent(Html html) {
        super.setHtmlContent(html);
        if (html instanceof HtmlTextList) {
            // Link taps open the URL through the session listener; knowledge taps send the
            // question id and text as a new question request.
            SpannableStringBuilder html2 = ((HtmlTextList) html).convert(itemView.getContext(), new HtmlListener() {
                @Override
                public void onHref(String url) {
                    clickListener.onLinkClick(url);
                }

                @Override
                public void onKnowledgeClick(String questionId, String text) {
                    clickListener.onQuestionRequest(questionId, text);
                }
            }, true);
            // With no global config an empty rule list is passed, so highlighting still runs and
            // adds nothing.
            TextHighlighter.highlight(textView.getContext(), html2, clickListener, TOSClientKit.getTOSClientKitConfig() == null?
                    new ArrayList<>() : TOSClientKit.getTOSClientKitConfig().getTextHighLightRuleList(), false);
            textView.setText(html2);
            textView.setMovementMethod(LinkMovementHelper.getMovementMethod());
        } else {
            // Non-text nodes clear the view so a recycled holder shows no stale text.
            textView.setText("");
        }
    }
}
