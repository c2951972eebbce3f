package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.Arrays;
import java.util.Map;

import app.session.view.SatisfactionAdapter;

/**
 * The satisfaction survey (chatInvestigation): its prompt and the levels to pick from. The level
 * picked is kept in the adapter's extras under the message UUID, so the row still shows it when
 * it is drawn again; the pick is reported to the session listener.
 */
public class InvestigationHolder extends BaseMessageViewHolder {

    private static final String[] LEVELS = {"非常满意", "满意", "一般", "不满意", "非常不满意"};

    private TextView titleView;
    private RecyclerView levelList;
    private final SatisfactionAdapter levelAdapter;
    private Map<String, Object> extras;

    public InvestigationHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        titleView = itemView.findViewById(R.id.tvTitle);
        levelList = itemView.findViewById(R.id.recyclerView);
        levelAdapter = new SatisfactionAdapter(listener);
        levelAdapter.setListener(new SatisfactionAdapter.SatisfactionLevelListener() {
            @Override
            public void onLevelSelected(String level) {
                if (message == null) {
                    return;
                }
                if (extras != null) {
                    extras.put(message.getMessageUUID(), level);
                }
                showLevel(level);
                if (InvestigationHolder.this.listener != null) {
                    InvestigationHolder.this.listener.onClick(itemView, message);
                }
            }
        });
        levelList.setAdapter(levelAdapter);
        levelAdapter.setData(Arrays.asList(LEVELS));
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        Object level = extras == null ? null : extras.get(message.getMessageUUID());
        if (level != null) {
            showLevel(level.toString());
        } else {
            String prompt = message.getOnlineContent().getContent();
            titleView.setText(prompt == null || prompt.isEmpty() ? "请对本次服务进行评价" : prompt);
            levelList.setVisibility(View.VISIBLE);
        }
    }

    private void showLevel(String level) {
        titleView.setText("您的评价：" + level);
        levelList.setVisibility(View.GONE);
    }
}
