/*
 * Feeds quick-reply tags to a list-style widget, inflating one text item per tag that shows the
 * tag's text on the tag's background color. On API 23 and later, a color string that is missing or
 * fails to parse falls back to a default color resource.
 */
package app.session.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oslib.model.bean.QuickReplyTagInfo;
import com.tinet.timclientlib.utils.TLogUtils;
import com.tinet.timclientlib.utils.TStringUtils;

import java.util.ArrayList;
import java.util.List;

import app.chat.util.AvatarHelper;

public class QuickReplyTagAdapter extends BaseAdapter {
    private Context context;
    private List<QuickReplyTagInfo> tags;

    public QuickReplyTagAdapter(Context context) {
        this.context = context;
        // Starts empty so that getCount is 0 before setTags is called.
        this.tags = new ArrayList<>();
    }

    public void setTags(List<QuickReplyTagInfo> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item is inflated on every call.
        View item = LayoutInflater.from(context).inflate(R.layout.ti_session_robot_quick_reply_tag_item, null);
        TextView tvQuickReplyItem = item.findViewById(R.id.tv_quick_reply_item);
        QuickReplyTagInfo tag = tags.get(position);
        tvQuickReplyItem.setText(tag.getText());
        if (TStringUtils.isNotEmpty(tag.getBgColor())) {
            try {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, for
                // example "#12", which has neither six nor eight hex digits; that case lands in
                // the catch.
                AvatarHelper.setBackgroundColor(tvQuickReplyItem, Color.parseColor(tag.getBgColor()));
            } catch (Exception e) {
                // Context.getColor exists only from API 23 on, hence the version check here and
                // below; on older versions the item keeps the background from its layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AvatarHelper.setBackgroundColor(tvQuickReplyItem, context.getColor(R.color.ti_quick_reply_tag_bg_color));
                }
                TLogUtils.e(e.toString());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AvatarHelper.setBackgroundColor(tvQuickReplyItem, context.getColor(R.color.ti_quick_reply_tag_bg_color));
        }
        return item;
    }
}
