package com.nortetor.ip360.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The black covers shown while recording (the locked camera screen, ScreenBlackActivity): when the
 * app may draw over other apps, the cover is also kept over the lock screen.
 */
public class ScreenHelper {

    /** The app may draw over other apps (the overlay permission the recording screens ask for). */
    public static boolean hasScreenPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Keeps the activity's window over the lock screen and the screen on. */
    public static void requestScreenPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
