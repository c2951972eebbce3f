package app.session.view;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlOl;
import com.tinet.spanhtml.bean.HtmlTextList;
import com.tinet.spanhtml.listener.HtmlListener;

import java.util.List;

import app.chat.helper.LinkMovementHelper;
import app.chat.holder.SingleItemHolder;

/**
 * The items of an HTML list: numbered ("1. ") for an ordered list, bulleted ("• ") otherwise.
 * Links and knowledge questions in an item go to the session listener.
 */
public class HtmlListAdapter extends BaseMessageAdapter<HtmlTextList, HtmlListAdapter.ItemHolder> {

    private final SessionClickListener listener;
    private boolean ordered;

    public HtmlListAdapter(SessionClickListener listener) {
        this.listener = listener;
    }

    public void setListType(Html list) {
        ordered = list instanceof HtmlOl;
    }

    public void setItems(List<HtmlTextList> items) {
        setData(items);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_chat_text;
    }

    @Override
    protected ItemHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SpannableStringBuilder text = getItem(position).convert(holder.itemView.getContext(), new HtmlListener() {
            @Override
            public void onHref(String url) {
                if (listener != null) {
                    listener.onLinkClick(url);
                }
            }

            @Override
            public void onKnowledgeClick(String questionId, String text) {
                if (listener != null) {
                    listener.onQuestionRequest(questionId, text);
                }
            }
        }, true);
        text.insert(0, ordered ? (position + 1) + ". " : "• ");
        holder.textView.setText(text);
        holder.textView.setMovementMethod(LinkMovementHelper.getMovementMethod());
    }

    static class ItemHolder extends SingleItemHolder<HtmlTextList> {
        final TextView textView;

        ItemHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
        }
    }
}
