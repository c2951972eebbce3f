package holder;

import android.view.View;

import com.tinet.oslib.model.form.FormBean;

import app.chat.holder.SingleItemHolder;

/**
 * A field of a chat form.
 */
public abstract class FormItemHolder extends SingleItemHolder<FormBean> {

    public FormItemHolder(View itemView) {
        super(itemView);
    }
}
