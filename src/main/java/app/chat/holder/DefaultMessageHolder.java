package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;

/**
 * The row of a layout that no other holder draws (frg_session_no_show and the like): it shows
 * nothing of its own.
 */
public class DefaultMessageHolder extends BaseMessageViewHolder {

    public DefaultMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }
}
