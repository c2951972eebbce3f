package app.chat.holder;

import android.view.View;

import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.manager.TUiManager;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * The row of a custom message layout registered with TUiManager: its provider fills the views.
 */
public class UiConfigHolder extends BaseMessageViewHolder {

    private final TUiManager.UIProvider provider;

    public UiConfigHolder(View itemView, SessionClickListener listener, TUiManager.UIProvider provider) {
        super(itemView, listener);
        this.provider = provider;
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        if (provider != null) {
            provider.bind(itemView, message);
        }
    }
}
