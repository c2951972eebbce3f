package app.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Remembers, across starts, the URI a video's cover was loaded from, under the video's key.
 */
public class UriCacheHelper {

    private static final String PREFS = "ti_uri_cache";
    private static UriCacheHelper instance;

    public static synchronized UriCacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UriCacheHelper();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The URI kept under key, or null when none is (or the key is empty).
     */
    public String getUri(Context context, String key) {
        return TextUtils.isEmpty(key) ? null : prefs(context).getString(key, null);
    }

    public void putUri(Context context, String key, String uri) {
        if (!TextUtils.isEmpty(key)) {
            prefs(context).edit().putString(key, uri).apply();
        }
    }
}
