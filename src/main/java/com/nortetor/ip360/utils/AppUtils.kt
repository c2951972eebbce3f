package com.nortetor.ip360.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import app.util.ToastUtil

/**
 * Click guards, short messages and the URI grant for an Intent handed to another app.
 */
object AppUtils {

    /** When the last click that got through was taken; shared by every screen. */
    private var lastClickTime = 0L

    /**
     * True when this click comes less than [intervalMillis] after the last one that got through:
     * the caller drops it. A dropped click does not restart the interval.
     */
    @JvmStatic
    fun isRepeatClick(intervalMillis: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A clock behind the last click (a restarted clock) counts as a fresh start.
        if (lastClickTime != 0L && now - lastClickTime in 0 until intervalMillis) {
            return true
        }
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isFastClick(intervalMillis: Int): Boolean {
        return isRepeatClick(intervalMillis)
    }

    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        ToastUtil.showToast(context, msg)
    }

    @JvmStatic
    fun showToastMessage(context: Context, msg: String?) {
        ToastUtil.show(context, msg)
    }

    /** Shows [msg]; an empty one shows nothing. */
    fun showMessage(context: Context, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtil.show(context, msg)
        }
    }

    /**
     * Lets every app that can take [intent] read and write [uri] (a crop screen writing its result
     * to the app's file).
     */
    fun grantIntentUriPermission(context: Context, intent: Intent, uri: Uri) {
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        intent.addFlags(flags)
        val targets = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (info in targets) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags)
        }
    }
}
