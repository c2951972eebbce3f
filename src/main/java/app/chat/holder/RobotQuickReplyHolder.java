package app.chat.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.QuickReplyTagInfo;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.timclientlib.utils.TLogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.session.view.QuickReplyTagAdapter;

/**
 * The robot's quick replies (message type 30). The content is a JSON array of tags, each with
 * text and bgColor; the tags are laid out one under another, and a tapped tag is sent as the
 * visitor's question.
 */
public class RobotQuickReplyHolder extends BaseMessageViewHolder {

    private final QuickReplyTagAdapter adapter;
    private LinearLayout tagsView;

    public RobotQuickReplyHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        tagsView = itemView.findViewById(R.id.layout);
        adapter = new QuickReplyTagAdapter(itemView.getContext());
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        List<QuickReplyTagInfo> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(message.getOnlineContent().getContent());
            for (int i = 0; i < array.length(); i++) {
                JSONObject tag = array.optJSONObject(i);
                if (tag != null) {
                    tags.add(new QuickReplyTagInfo(tag.optString("text"), tag.optString("bgColor")));
                }
            }
        } catch (JSONException | NullPointerException e) {
            TLogUtils.e("quick reply content: " + e);
        }
        adapter.setTags(tags);
        tagsView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final QuickReplyTagInfo tag = (QuickReplyTagInfo) adapter.getItem(i);
            View tagView = adapter.getView(i, null, tagsView);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onQuestionRequest(null, tag.getText());
                    }
                }
            });
            tagsView.addView(tagView);
        }
    }
}
