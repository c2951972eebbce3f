package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.spanhtml.JsoupUtil;

import app.chat.util.AvatarHelper;
import app.session.view.QuestionItemAdapter;

/**
 * A received HTML message (message type 5): its HTML split into text, list and video items.
 * Taps and long presses on the items are reported for the whole row.
 */
public class ReceiveHtmlHolder extends BaseMessageViewHolder {

    private final QuestionItemAdapter adapter;
    private RecyclerView recyclerView;

    public ReceiveHtmlHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        adapter = new QuestionItemAdapter(listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        AvatarHelper.loadAvatar(itemView.getContext(), message.getOnlineContent().getSenderType(), recyclerView);
        adapter.setItems(JsoupUtil.parseHtml(message.getOnlineContent().getContent()));
        adapter.setClickCallback(new QuestionItemAdapter.ClickCallback() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick(itemView, message);
                }
            }
        });
        adapter.setLongClickCallback(new QuestionItemAdapter.LongClickCallback() {
            @Override
            public void onLongClick() {
                if (listener != null) {
                    listener.onLongClick(itemView, message);
                }
            }
        });
    }
}
