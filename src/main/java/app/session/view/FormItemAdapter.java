/*
 * Chooses a row layout for each FormBean from its type and builds the holder for it; the layout
 * resource id itself is the view type, so getItemViewType and createViewHolder must agree on that
 * id.
 */
package app.session.view;

import android.view.View;

import holder.CommonFormItemHolder;
import holder.FormItemHolder;

import com.tinet.onlineservicesdk.R;
import com.tinet.oslib.model.form.FormBean;

public class FormItemAdapter extends BaseMessageAdapter<FormBean, FormItemHolder> {

    @Override
    public int getItemViewType(int position) {
        int layout = 0;
        FormBean formBean = getItem(position);
        // Type unKnown maps to -1, which matches no layout id; every other type shares the common
        // form layout.
        switch (formBean.getType()) {
            case unKnown:
                layout = -1;
                break;
            default:
                layout = R.layout.tinet_form_common;
                break;
        }
        return layout;
    }

    @Override
    protected FormItemHolder createViewHolder(View view, int viewType) {
        if (viewType == R.layout.tinet_form_common) return new CommonFormItemHolder(view);
        return null;
    }
}
