/*
 * View holder that shows nothing: it only passes the view and listener to the base class and
 * ignores every message change.
 */
package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;

public class BlankMessageViewHolder extends BaseMessageViewHolder {

    public BlankMessageViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    public void onMessageChanged(OnlineMessage newMsg, OnlineMessage oldMsg) {

    }

}
