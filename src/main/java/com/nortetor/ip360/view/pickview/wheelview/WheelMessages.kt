/*
 * Message codes that the scroll tasks send and WheelHandler dispatches.
 */
package com.nortetor.ip360.view.pickview.wheelview

object WheelMessages {
    const val invalidateWhat = 1000
    const val flingWhat = 2000
    const val finishWhat = 3000
}
