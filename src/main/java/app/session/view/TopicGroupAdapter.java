package app.session.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tinet.oslib.model.bean.OnlineQuestionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The robot's question groups as an expandable list: a group row with the group's name, and under
 * it the topics on show.
 */
public class TopicGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Topics a group shows at a time.
     */
    public static int maxShowCount = 5;

    private final Context context;
    private List<OnlineQuestionData> groups = new ArrayList<>();

    public TopicGroupAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(List<OnlineQuestionData> groups) {
        this.groups = groups == null ? new ArrayList<OnlineQuestionData>() : groups;
        notifyDataSetChanged();
    }

    private List<String> topics(int groupPosition) {
        List<String> topics = groups.get(groupPosition).getShowTopics();
        return topics == null ? new ArrayList<String>() : topics;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return topics(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return topics(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView textView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chat_text, parent, false);
        return (TextView) view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = textView(convertView, parent);
        String name = groups.get(groupPosition).getName();
        view.setText(name == null ? "" : name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = textView(convertView, parent);
        view.setText(topics(groupPosition).get(childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
