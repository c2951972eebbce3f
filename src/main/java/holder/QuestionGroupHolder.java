package holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineKnowledgeItem;

import java.util.List;

import app.chat.holder.SingleItemHolder;
import app.session.view.QuestionGroupAdapter;

/**
 * A suggested question of the robot. A tap asks it: the id is that of the knowledge item with the
 * same topic (read from the provider at tap time), or null when none has it.
 */
public class QuestionGroupHolder extends SingleItemHolder<String> {

    private final SessionClickListener listener;
    private final QuestionGroupAdapter.KnowledgeItemsProvider provider;
    private TextView textView;

    public QuestionGroupHolder(View itemView, SessionClickListener listener, QuestionGroupAdapter.KnowledgeItemsProvider provider) {
        super(itemView);
        this.listener = listener;
        this.provider = provider;
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(final String topic) {
        textView.setText(topic);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                String id = null;
                List<OnlineKnowledgeItem> items = provider == null ? null : provider.getKnowledgeItems();
                if (items != null) {
                    for (OnlineKnowledgeItem item : items) {
                        if (item != null && topic.equals(item.getTopic())) {
                            id = item.getId();
                            break;
                        }
                    }
                }
                listener.onQuestionRequest(id, topic);
            }
        });
    }
}
