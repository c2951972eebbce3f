package app.chat.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat's card content helpers: copying a card's text to the clipboard, and telling a
 * logistics card (a JSON object with an orderNumber) from other cards.
 */
public class ClipboardHelper {

    /**
     * Returns false when there is nothing to copy or no clipboard.
     */
    public static boolean copy(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static boolean isLogisticsCard(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            return new JSONObject(content).has("orderNumber");
        } catch (JSONException e) {
            return false;
        }
    }
}
