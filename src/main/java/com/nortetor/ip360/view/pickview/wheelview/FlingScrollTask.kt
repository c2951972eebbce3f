/*
 * Decelerates a fling on a timer: each run moves totalScrollY by speed/100 pixels, eases speed 20
 * toward zero and posts a redraw, then posts flingWhat once the absolute speed falls to 20.
 */
package com.nortetor.ip360.view.pickview.wheelview

import java.util.TimerTask

class FlingScrollTask(private val wheelView: ThreeWheelView?, private val initialVelocity: Float) :
    TimerTask() {
    /**
     * MAX_VALUE marks an unset speed; the first run clamps the velocity to 2000 either way, e.g.
     * 5000 becomes 2000 and moves for 99 runs.
     */
    private var speed = Integer.MAX_VALUE.toFloat()

    override fun run() {
        if (speed == Integer.MAX_VALUE.toFloat()) {
            if (Math.abs(initialVelocity) > 2000f) {
                speed = if (initialVelocity > 0) 2000f else -2000f
            } else {
                speed = initialVelocity
            }
        }
        if (Math.abs(speed) in 0f..20f) {
            wheelView?.stopScroll()
            wheelView?.handler?.sendEmptyMessage(WheelMessages.flingWhat)
            return
        }
        wheelView?.apply {
            val i = (speed / 100).toInt()
            totalScrollY -= i
            if (!isCyclic()) {
                val itemHeight = itemHeight
                var top = -initPosition * itemHeight
                var bottom = (itemsCount - 1 - initPosition) * itemHeight

                // Near an end the limit becomes the pre-step position, undoing a step toward it;
                // the speed of 40 is cut to 20 in this run, so the next run stops.
                if (totalScrollY.toDouble() - itemHeight * 0.25 < top) {
                    top = totalScrollY + i
                } else if (totalScrollY.toDouble() + itemHeight * 0.25 > bottom) {
                    bottom = totalScrollY + i
                }

                if (totalScrollY <= top) {
                    speed = 40f
                    totalScrollY = top
                } else if (totalScrollY >= bottom) {
                    totalScrollY = bottom
                    speed = -40f
                }
            }
            if (speed < 0) {
                speed += 20f
            } else {
                speed -= 20f
            }
            handler?.sendEmptyMessage(WheelMessages.invalidateWhat)
        }
    }

}
