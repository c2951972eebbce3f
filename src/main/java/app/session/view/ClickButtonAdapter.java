package app.session.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tinet.oskit.listener.SessionClickListener;

import org.json.JSONObject;

import java.util.List;

import app.chat.holder.SingleItemHolder;

/**
 * The buttons under a knowledge card. Each is a JSON object: text (the label), and either url (a
 * link to open) or id (a knowledge question to ask). A null entry shows an empty button that does
 * nothing.
 */
public class ClickButtonAdapter extends BaseMessageAdapter<JSONObject, ClickButtonAdapter.ButtonHolder> {

    private final SessionClickListener listener;

    public ClickButtonAdapter(SessionClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<JSONObject> items) {
        setData(items);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_chat_text;
    }

    @Override
    protected ButtonHolder createViewHolder(View view, int viewType) {
        return new ButtonHolder(view);
    }

    class ButtonHolder extends SingleItemHolder<JSONObject> {
        private final TextView textView;

        ButtonHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
        }

        @Override
        public void bind(final JSONObject button) {
            textView.setText(button == null ? "" : button.optString("text"));
            itemView.setOnClickListener(button == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(button.optString("url"))) {
                        listener.onLinkClick(button.optString("url"));
                    } else {
                        listener.onQuestionRequest(button.optString("id", null), button.optString("text"));
                    }
                }
            });
        }
    }
}
