package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.threepart.emoji.MoonUtils;

/**
 * The service's leading words (chatLeadingWords), the greeting at the top of a chat.
 */
public class LeadingWordsHolder extends BaseMessageViewHolder {

    private TextView textView;

    public LeadingWordsHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        textView = itemView.findViewById(R.id.tvText);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        MoonUtils.identifyFaceExpression(itemView.getContext(), textView, message.getOnlineContent().getContent(), 0);
    }
}
