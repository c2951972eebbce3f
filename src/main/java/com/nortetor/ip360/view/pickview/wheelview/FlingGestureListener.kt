/*
 * Forwards fling gestures to the wheel view, passing only the vertical velocity; returning true
 * marks the fling as consumed.
 */
package com.nortetor.ip360.view.pickview.wheelview

import android.view.GestureDetector
import android.view.MotionEvent

class FlingGestureListener(private val wheelView: ThreeWheelView?) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        wheelView?.startFling(velocityY)
        return true
    }
}
