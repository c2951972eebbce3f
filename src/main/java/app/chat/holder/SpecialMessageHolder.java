/*
 * Shows a special-message row wholly through the inherited HTML holder, adding nothing.
 */
package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;

public class SpecialMessageHolder extends HtmlBaseViewHolder {

    public SpecialMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
    }
}
