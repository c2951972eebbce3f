// Stand-in for the tinet SDK's logger, handing on to android.util.Log.
package com.tinet.timclientlib.utils;

import android.util.Log;

public class TLogUtils {

    private static final String TAG = "TinetLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
