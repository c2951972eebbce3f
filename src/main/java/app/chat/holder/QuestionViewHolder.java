/*
 * Binds a question message whose layout depends on the question type. Type 5 shows HTML content as
 * a rich item list, or plain text with highlight rules; types 6 and 15 to 19 show a titled group
 * of cards paged by sliceCards, with a change button cycling through pages; any other type loads
 * HTML into a web view or shows text with emoji faces. pageOffset is the paging state shared by
 * bind and the change button, and webViewListener routes web view media and link taps to the
 * session listener.
 */
package app.chat.holder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.adapter.decoration.LinearLayoutManagerDecoration;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.widget.web.TinetWebView;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.spanhtml.JsoupUtil;
import com.tinet.threepart.emoji.MoonUtils;

import java.util.ArrayList;
import java.util.List;

import app.chat.helper.HtmlChecker;
import app.chat.helper.LinkMovementHelper;
import app.chat.helper.TextHighlighter;
import app.chat.listener.ContentClickListener;
import app.session.view.QuestionGroupAdapter;
import app.session.view.QuestionItemAdapter;

public class QuestionViewHolder extends BaseQuestionViewHolder {
    private static final int PAGE_SIZE = PageConstants.PAGE_SIZE;

    /**
     * Start index of the page currently shown; bind resets it to 0 before each card-group binding.
     */
    private int pageOffset = 0;

    private LinearLayoutManagerDecoration decoration;
    private QuestionItemAdapter richAdapter;

    /**
     * Passed to the web view in the default branch; each callback does nothing when there is no
     * session listener.
     */
    private ContentClickListener webViewListener = new ContentClickListener() {
        @Override
        public void onVideoClick(String uri) {
            if (clickListener != null) {
                clickListener.videoPlay(uri);
            }
        }

        @Override
        public void onImageClick(String uri) {
            if (clickListener != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(uri);
                // A single image is opened as a one-item list at index 0.
                clickListener.onImageMessageClick(list,0);
            }
        }

        @Override
        public void onLinkClick(String link) {
            if (clickListener != null) {
                clickListener.onLinkClick(link);
            }
        }
    };

    /**
     * 分页
     */
    private List<String> sliceCards(List<String> originCards, boolean refresh) {
        // Returns one page of card texts and records its start in pageOffset; refresh advances one
        // page first, and a start past the end wraps to 0. For a page size of 3 and 7 cards: the
        // first call gives 0 to 2, refresh gives 3 to 5, then 6 alone, then wraps to 0 to 2. Null
        // or empty input returns an empty list and leaves pageOffset unchanged.
        final List<String> cards = new ArrayList<>();
        if (originCards != null && originCards.size() > 0) {
            int offsetStart = pageOffset;
            int offsetEnd = offsetStart + PAGE_SIZE;
            if (refresh) {
                offsetStart = offsetEnd;
                offsetEnd = offsetStart + PAGE_SIZE;
            }
            if (offsetStart >= originCards.size()) {
                offsetStart = 0;
                offsetEnd = offsetStart + PAGE_SIZE;
            }
            // The last page may be short, so the end is clamped to the list size.
            if (offsetEnd > originCards.size()) {
                offsetEnd = originCards.size();
            }
            for (int i = offsetStart; i < offsetEnd; i++) {
                cards.add(originCards.get(i));
            }
            pageOffset = offsetStart;
        }
        return cards;
    }

    public QuestionViewHolder(View itemView, OnlineMessage message, SessionClickListener listener) {
        super(itemView, message, listener);

        // One decoration instance is kept so bind can remove and re-add the same object.
        decoration = new LinearLayoutManagerDecoration(itemView.getContext(), itemView.getResources().getDimensionPixelSize(R.dimen.ti_question_span), 0);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        switch (question.getType()) {
            case 5: {
                String content = question.getText();
                if (HtmlChecker.isHtml(content)) {
                    // A new adapter is created on each type-5 bind; findViewById returns null for
                    // a layout without the RecyclerView, and then nothing is bound.
                    richAdapter = new QuestionItemAdapter(clickListener);
                    RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(richAdapter);
                        richAdapter.setItems(JsoupUtil.parseHtml(content));
                    }
                } else {
                    TextView textView = itemView.findViewById(R.id.tvText);
                    if (textView != null) {
                        SpannableStringBuilder html = new SpannableStringBuilder(content);
                        TextHighlighter.highlight(textView.getContext(), html, clickListener, TOSClientKit.getTOSClientKitConfig() == null ? new ArrayList<>() : TOSClientKit.getTOSClientKitConfig().getTextHighLightRuleList(), false);
                        textView.setText(html);
                        textView.setMovementMethod(LinkMovementHelper.getMovementMethod());
                    }
                }
            }
            break;
            case 6:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19: {
                RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                TextView group_text1 = itemView.findViewById(R.id.tvGuess);
                final TextView changed = itemView.findViewById(R.id.tvChanged);
                changed.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(question.getText()) && !"null".equalsIgnoreCase(question.getText())) {
                    group_text1.setVisibility(View.VISIBLE);
                    group_text1.setText(!TextUtils.isEmpty(question.getText()) && question.getText() != "null" ? question.getText() : "猜你想问");
                } else {
                    group_text1.setVisibility(View.GONE);
                }
                // Removing before adding keeps the shared decoration from being attached twice
                // when the holder is rebound.
                recyclerView.removeItemDecoration(decoration);
                recyclerView.addItemDecoration(decoration);
                // Each bind starts from the first page, whatever page a previous binding reached.
                pageOffset = 0;
                final List<String> dataList = sliceCards(question.getCards(), false);
                // The change button appears only when the cards do not fit on one page.
                if (question.getCards() != null && question.getCards().size() > PAGE_SIZE) {
                    changed.setVisibility(View.VISIBLE);
                }
                final QuestionGroupAdapter adapter = new QuestionGroupAdapter(clickListener);
                recyclerView.setAdapter(adapter);
                //数据输入
                adapter.setCards(dataList);
                adapter.setKnowledgeItems(question.getKnowledgeList());
                changed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap advances pageOffset one page, wrapping to the start, and sets
                        // the knowledge items again along with the new cards.
                        adapter.setCards(sliceCards(question.getCards(), true));
                        adapter.setKnowledgeItems(question.getKnowledgeList());
                    }
                });
                break;
            }
            default: {
                // tvText 可能是TinetWebView，也可能是TextView
                String content = question.getText();
                // The same id tvText is looked up as a web view for HTML and as a plain TextView
                // otherwise; the HTML branch has no null check, so its layout must contain the web
                // view.
                if (HtmlChecker.isHtml(content)) {
                    TinetWebView textView = itemView.findViewById(R.id.tvText);
                    textView.setListener(webViewListener);
                    textView.loadRichText(question.getRichText(message.getOnlineContent()));
                } else {
                    TextView textView = itemView.findViewById(R.id.tvText);
                    if (textView != null) {
                        // Plain text is handed with the TextView to MoonUtils for face-expression
                        // parsing.
                        MoonUtils.identifyFaceExpression(itemView.getContext(), textView, content, 0);
                    }
                }
            }
            break;
        }
    }
}
