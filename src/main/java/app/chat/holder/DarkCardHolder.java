package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;

/**
 * A dark text card; a tap sends its text as the visitor's question.
 */
public class DarkCardHolder extends SingleItemHolder<String> {

    private final SessionClickListener listener;
    private TextView textView;

    public DarkCardHolder(View itemView, SessionClickListener listener) {
        super(itemView);
        this.listener = listener;
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(final String text) {
        textView.setText(text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionRequest(null, text);
                }
            }
        });
    }
}
