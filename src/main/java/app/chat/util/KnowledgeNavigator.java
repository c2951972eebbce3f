package app.chat.util;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineKnowledgeItem;

import java.util.List;

import app.session.view.TopicGroupAdapter;

/**
 * Asks the knowledge question behind a tapped topic. The topic at row position of page
 * currentPage is knowledge item currentPage * TopicGroupAdapter.maxShowCount + position; when that
 * item has another topic, the item is found by the topic's text. No item found asks the text with
 * a null id.
 */
public class KnowledgeNavigator {

    public static void navigate(List<OnlineKnowledgeItem> items, SessionClickListener listener, String text,
                                int currentPage, int position) {
        if (listener == null) {
            return;
        }
        String id = null;
        if (items != null) {
            int index = currentPage * TopicGroupAdapter.maxShowCount + position;
            if (index >= 0 && index < items.size() && items.get(index) != null
                    && text != null && text.equals(items.get(index).getTopic())) {
                id = items.get(index).getId();
            } else {
                for (OnlineKnowledgeItem item : items) {
                    if (item != null && text != null && text.equals(item.getTopic())) {
                        id = item.getId();
                        break;
                    }
                }
            }
        }
        listener.onQuestionRequest(id, text);
    }
}
