/*
 * Shows String items as dark-styled cards. Every position reports the same layout id as its view
 * type, so all rows share one holder kind. Each holder is built with the listener given to the
 * constructor and is handed the item at its position when bound.
 */
package app.session.view;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;

import app.chat.holder.DarkCardHolder;

public class DarkCardAdapter extends BaseMessageAdapter<String, DarkCardHolder> {

    private SessionClickListener sessionClickListener;

    public DarkCardAdapter(SessionClickListener sessionClickListener) {
        this.sessionClickListener = sessionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frg_session_card_tv_dark;
    }

    @Override
    public void onBindViewHolder(DarkCardHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected DarkCardHolder createViewHolder(View view, int viewType) {
        return new DarkCardHolder(view, this.sessionClickListener);
    }
}
