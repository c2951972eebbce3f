/*
 * Binds a knowledge question row made of a heading text and an expandable list of topic groups;
 * tapping a topic hands it to KnowledgeNavigator together with that group's knowledge list. The
 * adapter is created once per holder and refilled on each bind. The expand listener keeps at most
 * one group open, and a message without group data hides the list.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.widget.TiCustomExpandableListView;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.bean.OnlineQuestionData;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.List;

import app.chat.util.KnowledgeNavigator;
import app.session.view.TopicGroupAdapter;

public class KnowledgeQuestionHolder extends BaseQuestionViewHolder {

    private TextView guessView;
    private final TiCustomExpandableListView expandableList;
    private final TopicGroupAdapter topicAdapter;

    public KnowledgeQuestionHolder(View itemView, final OnlineMessage message, final SessionClickListener listener) {
        super(itemView, message, listener);
        guessView = itemView.findViewById(R.id.tvGuess);
        expandableList = itemView.findViewById(R.id.expandableLV);
        topicAdapter = new TopicGroupAdapter(itemView.getContext());
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);

        // Falls back to a fixed heading when the question text is empty or is the literal string
        // "null".
        guessView.setText(!TextUtils.isEmpty(question.getText()) && !"null".equals(question.getText()) ? question.getText() : "\u731c\u4f60\u60f3\u95ee");
        if (question.getData() != null && question.getData().size() != 0) {
            expandableList.setVisibility(View.VISIBLE);
            final List<OnlineQuestionData> groups = question.getData();
            // Groups are set before the adapter is attached. The first group is then opened at
            // once, which relies on the non-empty check above.
            topicAdapter.setGroups(groups);
            expandableList.setAdapter(topicAdapter);
            expandableList.expandGroup(0);
            // Expanding a group collapses every other one, so only one stays open at a time.
            // Setting the listener on each bind replaces the one from the previous binding.
            expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    int cnt = expandableList.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < cnt; i++) {
                        if (groupPosition != i) {
                            expandableList.collapseGroup(i);
                        }
                    }
                }
            });
            expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    OnlineQuestionData data = groups.get(groupPosition);
                    if (data != null && data.getTopics() != null && data.getTopics().size() > 0) {
                        List<String> showTopics = data.getShowTopics();
                        // When a group has more topics than TopicGroupAdapter.maxShowCount, a tap
                        // on the last shown child is not navigated; with 5 shown children, a tap
                        // on child 4 returns here.
                        if (data.getTopics().size() > TopicGroupAdapter.maxShowCount && childPosition == data.getShowTopics().size() - 1) {
                            return false;
                        }
                        String text = showTopics.get(childPosition);
                        // Navigation gets the tapped topic text along with the group's knowledge
                        // list, its current page and the child index.
                        KnowledgeNavigator.navigate(data.getKnowledgeList(), listener, text, data.getCurrentPage(), childPosition);
                    }
                    return false;
                }
            });
        }else {
            expandableList.setVisibility(View.GONE);
        }
    }
}
