/*
 * Binds a robot message that lists grouped questions in a nested RecyclerView. The adapter is
 * built once with the session listener and then reused. Each bind hands it the current message and
 * its question list and replaces its click and long-click callbacks, which report the whole row
 * and its message to the listener as if the row itself were tapped.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.oslib.model.message.content.RobotGroupMessage;

import app.chat.util.AvatarHelper;
import app.session.view.QuestionItemAdapter;
import app.session.view.RobotGroupAdapter;

public class RobotGroupHolder extends BaseMessageViewHolder {

    private RobotGroupAdapter adapter;
    private RecyclerView recyclerView;
    public RobotGroupHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        // Attached once here, so rebinding only swaps the data, not the adapter.
        adapter = new RobotGroupAdapter(listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();
       AvatarHelper.loadAvatar(itemView.getContext(), content.getSenderType(), recyclerView);

        if (content instanceof RobotGroupMessage) {
            adapter.setRobotMessage(message);
            RobotGroupMessage robotGroupMessage = (RobotGroupMessage) content;
            adapter.setQuestions(robotGroupMessage.getQuestions());
            // Callbacks are recreated on each bind because they capture the message being shown; a
            // kept one would report the previous message.
            adapter.setLongClickListener(new QuestionItemAdapter.LongClickCallback() {
                @Override
                public void onLongClick() {
                    listener.onLongClick(itemView, message);
                }
            });
            adapter.setClickListener(new QuestionItemAdapter.ClickCallback() {
                @Override
                public void onClick() {
                    listener.onClick(itemView, message);
                }
            });

        }
    }

}
