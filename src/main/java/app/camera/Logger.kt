/*
 * Sends warnings to Android Log unless the private enabled flag is turned off.
 */
package app.camera

import android.util.Log

internal object Logger {
    private var enabled = true

    fun warn(tag: String, message: String) {
        if (enabled) {
            Log.w(tag, message)
        }
    }
}
