/*
 * Notified after a picker's overlay is removed or its dialog closes.
 */
package com.nortetor.ip360.view.picker

interface DismissListener {
    fun onDismiss()
}
