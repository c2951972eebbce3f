package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;

/**
 * A row of parsed HTML (one node of JsoupUtil.parseHtml): binding a node hands it to
 * setHtmlContent, which each kind of node overrides.
 */
public abstract class HtmlBaseViewHolder extends SingleItemHolder<Html> {

    protected final SessionClickListener clickListener;

    public HtmlBaseViewHolder(View itemView, SessionClickListener listener) {
        super(itemView);
        this.clickListener = listener;
    }

    @Override
    public void bind(Html html) {
        setHtmlContent(html);
    }

    public void setHtmlContent(Html html) {
    }
}
