/*
 * Binds MessageBean items into message rows that offer two presentations. Type 1 shows a plain
 * icon. Type 2 shows a circular icon and a reference text line. Glide loads both images
 * asynchronously, with a type-specific placeholder shown until the image arrives. An unread dot
 * marks messages whose read flag is 0. setMessages replaces the list and refreshes the view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.MessageBean;
import com.nortetor.ip360.view.ImageViewCircle;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private List<MessageBean> messages;
    private LayoutInflater inflater;
    private Context context;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.messages = messages;
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference and redraws. Later changes to that list need another call
     * or a refresh.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.messages.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.item_msgcenter, null);

            holder.title = (TextView) convertView.findViewById(R.id.item_msgcenter_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_msgcenter_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_msgcenter_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_msgcenter_icon);
            holder.unreadDot = (ImageView) convertView.findViewById(R.id.item_msgcenter_dot);
            holder.dynamicIcon = (ImageViewCircle) convertView.findViewById(R.id.item_msgcenter_icon_dynamic);
            holder.referContent = (TextView) convertView.findViewById(R.id.item_msgcenter_content_refer);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageBean bean = messages.get(pos);

        // Only types 1 and 2 set visibility and images. For any other type, the icons and
        // reference text keep whatever state the recycled row had from the message it last showed.
        if (bean.getType() == 1) {
            holder.referContent.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.dynamicIcon.setVisibility(View.GONE);

            ((RequestBuilder) Glide.with(context).load(bean.getImageUrl()).placeholder(R.drawable.xiaoxizhongxin_default)).into(holder.icon);
        } else if (bean.getType() == 2) {
            holder.referContent.setVisibility(View.VISIBLE);
            holder.referContent.setText(bean.getReferContent());
            holder.icon.setVisibility(View.GONE);
            holder.dynamicIcon.setVisibility(View.VISIBLE);

            ((RequestBuilder) Glide.with(context).load(bean.getImageUrl()).placeholder(R.drawable.head_bg)).into(holder.dynamicIcon);
        }


        // Only 0 counts as unread. Any other value hides the dot.
        if (bean.getIsRead() == 0) {
            holder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            holder.unreadDot.setVisibility(View.GONE);
        }

        // Set on every bind, so recycled rows never keep another message's text.
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getDesc());
        holder.time.setText(bean.getPushTime());

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class MessageViewHolder {
        private TextView title, content, time;
        private ImageView icon, unreadDot;
        private TextView referContent;
        private ImageViewCircle dynamicIcon;
    }

}
