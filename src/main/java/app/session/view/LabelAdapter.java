/*
 * Shows LabeInfo labels in one fixed text layout and hands the tapped label to the LabelListener
 * supplied at construction.
 */
package app.session.view;

import android.view.View;

import holder.LabelHolder;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.LabelListener;
import com.tinet.oslib.model.bean.LabeInfo;
import com.tinet.threepart.tools.DoubleClickUtil;

public class LabelAdapter extends BaseMessageAdapter<LabeInfo, LabelHolder> {
    private LabelListener labelListener;

    public LabelAdapter(LabelListener labelListener) {
        this.labelListener = labelListener;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frg_session_label_tv;
    }

    @Override
    protected LabelHolder createViewHolder(View view, int viewType) {
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Set again on every bind, the listener reads the item at the position captured at that
        // bind; DoubleClickUtil filters rapid repeat taps, and a null LabelListener leaves taps
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastClick(holder.itemView)) {
                    return;
                }
                if (labelListener != null) {
                    labelListener.onClick(getItem(position));
                }
            }
        });
    }
}
