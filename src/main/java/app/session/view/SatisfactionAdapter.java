/*
 * Shows String items as satisfaction-level rows, all using one layout id and one holder kind. Each
 * holder is built with the level listener set on the adapter and is handed the item at its
 * position when bound.
 */
package app.session.view;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;

import app.chat.holder.SatisfactionHolder;

public class SatisfactionAdapter extends BaseMessageAdapter<String, SatisfactionHolder> {
    /**
     * Read only when a holder is created, so setListener must be called before rows appear.
     * Holders built earlier keep the listener they were given.
     */
    private SatisfactionLevelListener listener;
    private SessionClickListener sessionClickListener;

    public SatisfactionAdapter(SessionClickListener sessionClickListener) {
        this.sessionClickListener = sessionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frg_session_satisfaction_level;
    }

    @Override
    public void onBindViewHolder(SatisfactionHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    protected SatisfactionHolder createViewHolder(View view, int viewType) {
        return new SatisfactionHolder(view, this.listener);
    }

    public void setListener(SatisfactionLevelListener listener) {
        this.listener = listener;
    }

    public interface SatisfactionLevelListener {
        void onLevelSelected(String level);
    }
}
