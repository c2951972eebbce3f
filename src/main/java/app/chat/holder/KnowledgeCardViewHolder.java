/*
 * Binds a knowledge-card message made of rich content items and an optional row of click buttons,
 * each shown in its own RecyclerView with adapters created once in the constructor. On bind, the
 * rich items get long-click and click callbacks that forward the item view and the whole message
 * to the session listener, and the button list is built from the message's JSON array.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatKnowledgeCommonMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.chat.util.AvatarHelper;
import app.session.view.ClickButtonAdapter;
import app.session.view.QuestionItemAdapter;

public class KnowledgeCardViewHolder extends BaseMessageViewHolder {
    private QuestionItemAdapter richAdapter;
    private RecyclerView recyclerView;

    private RecyclerView clickRecyclerView;
    private final ClickButtonAdapter clickAdapter;

    public KnowledgeCardViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);

        recyclerView = itemView.findViewById(R.id.recyclerView);
        richAdapter = new QuestionItemAdapter(listener);
        recyclerView.setAdapter(richAdapter);

        clickRecyclerView = itemView.findViewById(R.id.recyclerViewClick);
        clickAdapter = new ClickButtonAdapter(listener);
        clickRecyclerView.setAdapter(clickAdapter);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);

        final OnlineServiceMessage content = message.getOnlineContent();

        // Sender type and the rich RecyclerView are handed to AvatarHelper before the content type
        // is checked, so this runs for any content.
        AvatarHelper.load(itemView.getContext(), content.getSenderType(), recyclerView);

        // Other content types leave both adapters as the previous binding left them.
        if (content instanceof ChatKnowledgeCommonMessage) {
            ChatKnowledgeCommonMessage ckcMessage = (ChatKnowledgeCommonMessage) content;

            richAdapter.setItems(ckcMessage.getRichContent());
            richAdapter.setLongClickCallback(new QuestionItemAdapter.LongClickCallback() {
                @Override
                public void onLongClick() {
                    clickListener.onLongClick(itemView, message);
                }
            });
            richAdapter.setClickCallback(new QuestionItemAdapter.ClickCallback() {
                @Override
                public void onClick() {
                clickListener.onClick(itemView, message);
                }
            });

            if (ckcMessage.getClickList() != null) {
                // The JSON array is copied into a list in order; optJSONObject yields null for
                // entries that are not objects, and those nulls are added too.
                List<JSONObject> mList = new ArrayList<>();
                for (int ii = 0; ii < ckcMessage.getClickList().length(); ii++) {
                    JSONObject jsonObject = ckcMessage.getClickList().optJSONObject(ii);
                    mList.add(jsonObject);
                }
                clickAdapter.setItems(mList);
                clickRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Without a click list the button row is hidden entirely.
                clickRecyclerView.setVisibility(View.GONE);
            }

        }
    }
}
