/*
 * Binds a question row that groups topics under tabs: each tab carries one data group, and the
 * list below shows at most maxTopicCount of that group's topics at a time. The inner
 * TopicTabController holds the shared state. It tracks the selected tab, its topics and its
 * knowledge items, and it remembers for each tab which slice is shown, so the change button pages
 * forward and a tab keeps its page when switched back to. Each bind rebuilds the tabs, clears the
 * remembered slices, selects the first tab and fills the adapter.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.adapter.decoration.LinearLayoutManagerDecoration;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineKnowledgeItem;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.bean.OnlineQuestionData;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.ArrayList;
import java.util.List;

import app.session.view.QuestionGroupAdapter;

public class TopicTabHolder extends BaseQuestionViewHolder {

    /**
     * Page size for topics, and a group larger than this shows the change button. Being static and
     * mutable, it applies to every instance.
     */
    public static int maxTopicCount = 5;

    private TextView guessView;
    private TextView changedView;
    private TabLayout tabLayout;
    /**
     * Created once per holder and reused across binds, and its range cache is cleared on every
     * bind.
     */
    private TopicTabController topicTabListener = new TopicTabController();
    private RecyclerView topicRecycler;
    private QuestionGroupAdapter knowledgeAdapter;
    /**
     * Kept so that the previous bind's touch listener can be removed before a new one is added,
     * which stops listeners piling up on a recycled row.
     */
    private RecyclerView.OnItemTouchListener topicTouchListener;

    public TopicTabHolder(View itemView, final OnlineMessage message, final SessionClickListener listener) {
        super(itemView, message, listener);
        this.guessView = itemView.findViewById(R.id.tvGuess);
        this.changedView = itemView.findViewById(R.id.tvChanged);
        this.tabLayout = itemView.findViewById(R.id.tabLayout);
        this.topicRecycler = itemView.findViewById(R.id.recyclerView);

        // Removes every decoration first, so only the spacing decoration added next applies to the
        // list.
        clearDecorations(topicRecycler);
        topicRecycler.addItemDecoration(new LinearLayoutManagerDecoration(itemView.getContext(),
                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.ti_question_span), 0));
        knowledgeAdapter = new QuestionGroupAdapter(listener);
        topicRecycler.setAdapter(knowledgeAdapter);
    }

    private void clearDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0)
            recyclerView.removeItemDecorationAt(0);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        changedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topicTabListener.loadTopics(true);
            }
        });

        // Uses a fixed fallback heading when the question text is empty or is the literal string
        // "null".
        guessView.setText(!TextUtils.isEmpty(question.getText()) && !"null".equals(question.getText()) ? question.getText() : "\u731c\u4f60\u60f3\u95ee");
        // Hidden by default. It is shown below only when the selected group has more topics than
        // fit on one page.
        changedView.setVisibility(View.GONE);

        // Old tabs, tab listeners and remembered slices are cleared first, so a recycled row never
        // shows the tabs or pages of an earlier question.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        topicTabListener.rangeCache.clear();
        if (question.getData() != null && question.getData().size() != 0) {
            tabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < question.getData().size(); i++) {
                OnlineQuestionData data = question.getData().get(i);
                if (i == 0 && data.getTopics() != null && data.getTopics().size() > maxTopicCount) {
                    changedView.setVisibility(View.VISIBLE);
                }
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(data);
                tab.setText(data.getName() == null ? "" : data.getName());
                tabLayout.addTab(tab);
                // The first tab's topics are loaded by calling the controller directly, because
                // the tab listener is only registered after the loop.
                if (tabLayout.getTabCount() == 1) {
                    tab.select();
                    topicTabListener.onTabSelected(tab);
                }
            }
            // 0: scrollable tab mode
            tabLayout.setTabMode(0);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (topicTabListener != null) {
                        topicTabListener.onTabReselected(tab);
                    }
                }

                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    if (topicTabListener != null) {
                        topicTabListener.onTabSelected(tab);
                    }
                    List<String> topics = ((OnlineQuestionData)tab.getTag()).getTopics();
                    // With maxTopicCount 5, a tab with 7 topics shows the change button, while one
                    // with 5 hides it.
                    if (topics != null && topics.size() > maxTopicCount) {
                        changedView.setVisibility(View.VISIBLE);
                    } else {
                        changedView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (topicTabListener != null) {
                        topicTabListener.onTabUnselected(tab);
                    }
                }
            });
            if (topicTouchListener != null) topicRecycler.removeOnItemTouchListener(topicTouchListener);
            topicRecycler.addOnItemTouchListener(topicTouchListener = new RecyclerView.OnItemTouchListener() {

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                    // 不拦截触摸事件
                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean b) {
                }
            });
        }else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pages through the selected tab's topics and pushes only the current slice, with the tab's
     * knowledge items, to the adapter.
     */
    private class TopicTabController implements TabLayout.OnTabSelectedListener {

        List<OnlineKnowledgeItem> knowledgeItems;
        /**
         * Maps a tab position to the half-open slice last shown for it, so that reselecting a tab
         * restores its page instead of starting over.
         */
        private SparseArray<TopicRange> rangeCache = new SparseArray<>();
        private int currentTab = 0;
        private List<String> topics = null;

        class TopicRange {
            int start;
            int end;

            public TopicRange(int start, int end) {
                this.start = start;
                this.end = end;
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Reads the topics and knowledge items from the group stored as the tab's tag, then
            // loads the remembered or first page without advancing.
            currentTab = tab.getPosition();
            topics = ((OnlineQuestionData)tab.getTag()).getTopics();
            knowledgeItems = ((OnlineQuestionData)tab.getTag()).getKnowledgeList();
            loadTopics(false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        /**
         * With changed false it reloads the remembered slice or the first page. With changed true
         * it moves to the next page and wraps to the start past the end. For 12 topics and page
         * size 5, the first load shows 0 to 4; later changes give 5 to 9, then 10 and 11 with the
         * end capped at 12, and the next change finds start 12 at the end and wraps to 0 to 4. A
         * missing or empty list gives the adapter no topics.
         */
        public void loadTopics(boolean changed) {
            List<String> topicItems = new ArrayList<>();
            if (topics != null && topics.size() > 0) {
                int cache = rangeCache.get(currentTab, new TopicRange(0, topics != null ? (topics.size() > maxTopicCount? maxTopicCount : topics.size()) : 0)).end;
                int startPos = rangeCache.get(currentTab, new TopicRange(0, topics != null ? (topics.size() > maxTopicCount? maxTopicCount : topics.size()) : 0)).start;
                if (changed) {
                    startPos = cache;
                    cache += maxTopicCount;
                }
                if (startPos >= topics.size()) {
                    startPos = 0;
                    cache = startPos + maxTopicCount;
                }
                if (cache > topics.size()) {
                    cache = topics.size();
                }
                for (int i = startPos; i < cache; i++) {
                    topicItems.add(topics.get(i));
                }
                rangeCache.put(currentTab, new TopicRange(startPos, cache));
            }

            knowledgeAdapter.setTopics(topicItems);
            knowledgeAdapter.setKnowledgeItems(knowledgeItems);
        }

    }

}
