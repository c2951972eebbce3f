/*
 * Shows a tip row wholly through the inherited HTML holder, adding no behaviour.
 */
package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;

public class TipMessageHolder extends HtmlBaseViewHolder {

    public TipMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }
}
