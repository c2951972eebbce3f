package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;

import app.session.view.SatisfactionAdapter;

/**
 * One satisfaction level of the survey; a tap picks it.
 */
public class SatisfactionHolder extends SingleItemHolder<String> {

    private final SatisfactionAdapter.SatisfactionLevelListener levelListener;
    private TextView textView;

    public SatisfactionHolder(View itemView, SatisfactionAdapter.SatisfactionLevelListener levelListener) {
        super(itemView);
        this.levelListener = levelListener;
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(final String level) {
        textView.setText(level);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelListener != null) {
                    levelListener.onLevelSelected(level);
                }
            }
        });
    }
}
