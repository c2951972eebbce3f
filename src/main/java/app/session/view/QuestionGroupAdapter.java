/*
 * Holds a list of strings shown as robot question rows, each built by a QuestionGroupHolder that
 * receives the click listener and a provider for the knowledge items. The knowledge items are kept
 * apart from the row data and are read through the provider whenever a holder asks for them.
 */
package app.session.view;

import android.view.View;

import holder.QuestionGroupHolder;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineKnowledgeItem;

import java.util.List;

public class QuestionGroupAdapter extends BaseMessageAdapter<String, QuestionGroupHolder> {
    private List<OnlineKnowledgeItem> knowledgeItems;
    private SessionClickListener clickListener;
    /**
     * Overwritten by every createViewHolder call, so it refers only to the most recently created
     * holder.
     */
    private QuestionGroupHolder holder;

    public QuestionGroupAdapter(SessionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frg_session_robot_group_question;
    }

    @Override
    protected QuestionGroupHolder createViewHolder(View view, int viewType) {
        // The provider returns the field at call time, so a later setKnowledgeItems is seen by
        // holders that already exist.
        holder = new QuestionGroupHolder(view, clickListener, new KnowledgeItemsProvider() {
            @Override
            public List<OnlineKnowledgeItem> getKnowledgeItems() {
                return knowledgeItems;
            }
        });
        return holder;
    }

    public void setKnowledgeItems(List<OnlineKnowledgeItem> knowledgeItems) {
        this.knowledgeItems = knowledgeItems;
    }

    /**
     * The robot's question cards and a tab's topics are the same rows: both replace the list.
     */
    public void setCards(List<String> cards) {
        setData(cards);
    }

    public void setTopics(List<String> topics) {
        setData(topics);
    }

    public interface KnowledgeItemsProvider {
        List<OnlineKnowledgeItem> getKnowledgeItems();
    }
}
