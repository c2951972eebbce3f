package app.session.view;

import android.view.View;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlOl;
import com.tinet.spanhtml.bean.HtmlUl;
import com.tinet.spanhtml.bean.HtmlVideo;

import java.util.List;

import app.chat.holder.HtmlBaseViewHolder;
import app.chat.holder.HtmlListViewHolder;
import app.chat.holder.HtmlTextViewHolder;
import app.chat.holder.HtmlVideoViewHolder;

/**
 * The items of rich (HTML) content, as JsoupUtil.parseHtml splits it: text blocks, ordered and
 * unordered lists, and videos. A tap or long press on an item goes to the callbacks, which the
 * message row sets.
 */
public class QuestionItemAdapter extends BaseMessageAdapter<Html, HtmlBaseViewHolder> {

    private final SessionClickListener listener;
    private ClickCallback clickCallback;
    private LongClickCallback longClickCallback;

    public QuestionItemAdapter(SessionClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Html> items) {
        setData(items);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setLongClickCallback(LongClickCallback longClickCallback) {
        this.longClickCallback = longClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        Html html = getItem(position);
        if (html instanceof HtmlOl || html instanceof HtmlUl) {
            return R.layout.item_chat_html_list;
        } else if (html instanceof HtmlVideo) {
            return R.layout.item_chat_html_video;
        }
        return R.layout.item_chat_text;
    }

    @Override
    protected HtmlBaseViewHolder createViewHolder(View view, int viewType) {
        HtmlBaseViewHolder holder;
        if (viewType == R.layout.item_chat_html_list) {
            holder = new HtmlListViewHolder(view, listener);
        } else if (viewType == R.layout.item_chat_html_video) {
            holder = new HtmlVideoViewHolder(view, listener);
        } else {
            holder = new HtmlTextViewHolder(view, listener);
        }
        // The callbacks are read at tap time, so callbacks set after the rows exist still apply.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickCallback != null) {
                    longClickCallback.onLongClick();
                }
                return true;
            }
        });
        return holder;
    }

    public interface ClickCallback {
        void onClick();
    }

    public interface LongClickCallback {
        void onLongClick();
    }
}
