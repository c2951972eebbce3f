/*
 * Shows an HTML ordered or unordered list as a nested RecyclerView: the adapter and a horizontal
 * spacing decoration are set up once per holder, and each setHtmlContent call gives the adapter
 * the list type and its items.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.adapter.decoration.HorizontalItemDecoration;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlOl;
import com.tinet.spanhtml.bean.HtmlUl;

import app.session.view.HtmlListAdapter;

/**
 * recycler的ol和ul顯示common holder
 */

public class HtmlListViewHolder extends HtmlBaseViewHolder {
    private RecyclerView recyclerView;
    private HtmlListAdapter adapter;

    public HtmlListViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        adapter = new HtmlListAdapter(listener);
        // Added in the constructor rather than on bind, so the decoration is attached only once
        // however often the holder is rebound.
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(5);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setHtmlContent(Html html) {
        super.setHtmlContent(html);
        if (html instanceof HtmlOl) {
            HtmlOl htmlOl = (HtmlOl) html;
            adapter.setListType(htmlOl);
            adapter.setItems(((HtmlOl) html).getLis());
        } else if (html instanceof HtmlUl) {
            HtmlUl htmlUl = (HtmlUl) html;
            adapter.setListType(htmlUl);
            adapter.setItems(((HtmlUl) html).getLis());
        } else {
            // Any other HTML node clears the list instead of leaving the previous binding's items
            // visible.
            adapter.setItems(null);
        }
    }
}
