package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A row inside a robot group message: one OnlineQuestion of the group. message is the robot group
 * message the row belongs to (its content resolves the question's URIs). The holders name the
 * session listener both listener and clickListener; the two fields hold the same listener.
 */
public abstract class BaseQuestionViewHolder extends SingleItemHolder<OnlineQuestion> {

    protected final OnlineMessage message;
    protected final SessionClickListener listener;
    protected final SessionClickListener clickListener;

    public BaseQuestionViewHolder(View itemView, OnlineMessage message, SessionClickListener listener) {
        super(itemView);
        this.message = message;
        this.listener = listener;
        this.clickListener = listener;
    }
}
