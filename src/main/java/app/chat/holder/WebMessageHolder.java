/*
 * Binds a rich-content message into a web view. After the base bind it loads the sender's avatar
 * against the web view, installs a click listener that forwards video, image and link taps to the
 * session listener, and then loads the message content.
 */
package app.chat.holder;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.widget.web.TinetWebView;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

import java.util.ArrayList;

import app.chat.listener.ContentClickListener;
import app.chat.util.AvatarHelper;

/**
 * 解析富文本
 */
public class WebMessageHolder extends BaseMessageViewHolder {

    private TinetWebView webView;

    public WebMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        webView = itemView.findViewById(R.id.wvName);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        OnlineServiceMessage content = message.getOnlineContent();
        AvatarHelper.loadAvatar(itemView.getContext(), content.getSenderType(), webView);
        // Each bind replaces the listener before the content is loaded. Each callback does nothing
        // when no session listener is set.
        webView.setListener(new ContentClickListener() {
            @Override
            public void onVideoClick(String uri) {
                if (listener != null) {
                    listener.videoPlay(uri);
                }
            }

            @Override
            public void onImageClick(String uri) {
                if (listener != null) {
                    // A single tapped image opens as a one-item list at index 0.
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(uri);
                    listener.onImageMessageClick(images, 0);
                }
            }

            @Override
            public void onLinkClick(String uri) {
                if (listener != null) {
                    listener.onLinkClick(uri);
                }
            }
        });
        webView.loadContent(content.getContent());
    }
}
