/*
 * Lists Function items in one fixed layout and turns a tap on a row into a call to the
 * FuncListener given at construction.
 */
package app.session.view;

import android.view.View;

import app.chat.holder.FunctionHolder;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.FuncListener;
import com.tinet.oskit.model.Function;
import com.tinet.threepart.tools.DoubleClickUtil;

public class FunctionAdapter extends BaseMessageAdapter<Function, FunctionHolder> {
    private FuncListener funcListener;

    public FunctionAdapter(FuncListener funcListener) {
        this.funcListener = funcListener;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.frg_session_func;
    }

    @Override
    public void onBindViewHolder(final FunctionHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The listener is set again on every bind and captures that bind's position; taps that
        // DoubleClickUtil flags as fast are dropped, and with a null FuncListener a tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtil.isFastClick(holder.itemView)) {
                    return;
                }
                if (funcListener != null) {
                    funcListener.onClick(getItem(position));
                }
            }
        });
    }

    @Override
    protected FunctionHolder createViewHolder(View view, int viewType) {
        return new FunctionHolder(view);
    }
}
