package com.nortetor.ip360.utils;

import android.util.Log;

/**
 * Debug messages of the app, written to the Android log at error level.
 */
public class DebugLog {

    private static final String TAG = "NorteTor";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d_error(String msg) {
        logError(msg);
    }
}
