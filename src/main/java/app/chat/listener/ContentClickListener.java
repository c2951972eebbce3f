package app.chat.listener;

import com.tinet.oskit.listener.ContentListener;

/**
 * Taps on a video, an image or a link inside rich content that TinetWebView shows.
 */
public interface ContentClickListener extends ContentListener {
}
