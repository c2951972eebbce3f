package app.chat.helper;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets the clickable spans of a chat text take taps.
 */
public class LinkMovementHelper {

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
