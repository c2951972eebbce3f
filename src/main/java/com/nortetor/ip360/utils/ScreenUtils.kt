package com.nortetor.ip360.utils

import android.content.Context
import com.nortetor.ip360.application.MyApplication

/**
 * Kotlin face of DisplayUtils for the dialogs and screens that size themselves to the display.
 */
object ScreenUtils {

    fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenWidth(context)

    /** [dp] in pixels on the app's display. */
    fun dpToPx(dp: Float): Int = DisplayUtils.dpToPx(MyApplication.getAppContext(), dp)

    object ScreenMetrics {
        fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenWidth(context)
    }
}
