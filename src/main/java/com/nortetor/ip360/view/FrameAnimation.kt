/*
 * Plays a sequence of drawable resources as the background of an ImageView by posting one delayed
 * runnable per frame on that view, so each frame runs on the view's message queue and schedules
 * the next. Construction starts playback at once through the fixed-duration path. The loop,
 * per-frame-delay and next-frame paths follow the same show-then-schedule pattern with different
 * delays. Each play step checks the pause flag first, and pause and resume cooperate through
 * pendingState and pendingFrame so a paused sequence restarts at the frame it was about to show.
 */
package com.nortetor.ip360.view

import android.widget.ImageView

class FrameAnimation(iv: ImageView, frameRes: IntArray, duration: Int, isRepeat: Boolean) {

    /**
     * onStart fires whenever frame 0 is shown, so it repeats on every cycle; onRepeat or onFinish
     * fires at the last frame.
     */
    interface FrameCallback {
        fun onStart()
        fun onRepeat()
        fun onFinish()
    }

    private var iv: ImageView? = iv
    private var frames: IntArray? = frameRes
    private var duration: Int = duration
    private var repeat: Boolean = isRepeat
    private var callback: FrameCallback? = null
    private var frameDelays: IntArray? = null
    private var loopDelay = 0
    private var lastFrame = 0
    private var inLoop = false
    private var paused = false
    /**
     * Tells resume which schedule method to call: 4 fixed duration, 3 per-frame delays, 2 loop, 1
     * next frame, 0 nothing pending.
     */
    private var pendingState = 0
    private var pendingFrame = 0

    companion object {
        /**
         * Example with three frames and repeat on: lastFrame is 2, so frames 0, 1 and 2 are shown
         * one duration apart, then onRepeat fires and frame 0 is posted again. With repeat off,
         * onFinish fires after frame 2 and no more runnables are posted.
         */
        private fun playFrame(frameAnimation: FrameAnimation, frame: Int) {
            if (frameAnimation.paused) {
                frameAnimation.pendingState = 4
                frameAnimation.pendingFrame = frame
                return
            }
            if (frame == 0) {
                frameAnimation.callback?.onStart()
            }
            frameAnimation.frames?.get(frame)?.let {
                frameAnimation.iv?.setBackgroundResource(it)
            }
            if (frame == frameAnimation.lastFrame) {
                if (frameAnimation.repeat) {
                    frameAnimation.callback?.onRepeat()
                    frameAnimation.scheduleFrame(0)
                } else {
                    frameAnimation.callback?.onFinish()
                }
            } else {
                frameAnimation.scheduleFrame(frame + 1)
            }
        }

        private fun playLoopFrame(frameAnimation: FrameAnimation, frame: Int) {
            if (frameAnimation.paused) {
                frameAnimation.pendingState = 2
                frameAnimation.pendingFrame = frame
                return
            }
            // inLoop is true only while the wrap-around to frame 0 is pending, so
            // scheduleLoopFrame uses loopDelay (when positive) for that one gap and duration for
            // every other gap.
            frameAnimation.inLoop = false
            if (frame == 0) {
                frameAnimation.callback?.onStart()
            }
            frameAnimation.iv?.setBackgroundResource(frameAnimation.frames?.get(frame)
                ?: -1
            )
            if (frame == frameAnimation.lastFrame) {
                frameAnimation.callback?.onRepeat()
                frameAnimation.inLoop = true
                frameAnimation.scheduleLoopFrame(0)
            } else {
                frameAnimation.scheduleLoopFrame(frame + 1)
            }
        }

        private fun playDelayedFrame(frameAnimation: FrameAnimation, frame: Int) {
            if (frameAnimation.paused) {
                frameAnimation.pendingState = 3
                frameAnimation.pendingFrame = frame
                return
            }
            if (frame == 0) {
                frameAnimation.callback?.onStart()
            }
            frameAnimation.frames?.get(frame)?.let {
                frameAnimation.iv?.setBackgroundResource(it)
            }
            if (frame == frameAnimation.lastFrame) {
                if (frameAnimation.repeat) {
                    frameAnimation.callback?.onRepeat()
                    frameAnimation.scheduleDelayedFrame(0)
                } else {
                    frameAnimation.callback?.onFinish()
                }
            } else {
                frameAnimation.scheduleDelayedFrame(frame + 1)
            }
        }

        private fun playNextFrame(frameAnimation: FrameAnimation, frame: Int) {
            if (frameAnimation.paused) {
                frameAnimation.pendingState = 1
                frameAnimation.pendingFrame = frame
                return
            }
            if (frame == 0) {
                frameAnimation.callback?.onStart()
            }
            frameAnimation.frames?.get(frame)?.let {
                frameAnimation.iv?.setBackgroundResource(it)
            }
            if (frame == frameAnimation.lastFrame) {
                frameAnimation.callback?.onRepeat()
                frameAnimation.inLoop = true
                frameAnimation.scheduleNextFrame(0)
            } else {
                frameAnimation.scheduleNextFrame(frame + 1)
            }
        }
    }

    init {
        // Index of the final frame: an empty array gives -1 and a null array gives 0.
        lastFrame = frames?.size?.minus(1) ?: 0
        // The first frame appears only after one full duration, not immediately.
        scheduleFrame(0)
    }

    private fun scheduleFrame(frame: Int) {
        val frameAnimation = this
        iv?.postDelayed({ playFrame(frameAnimation, frame) }, duration.toLong())
    }

    private fun scheduleLoopFrame(frame: Int) {
        val r = Runnable {
            playLoopFrame(this@FrameAnimation, frame)
        }
        iv?.postDelayed(r, (if (inLoop && loopDelay > 0) loopDelay else duration).toLong())
    }

    private fun scheduleDelayedFrame(frame: Int) {
        val r = Runnable {
            val frameAnimation = this@FrameAnimation
            playDelayedFrame(frameAnimation, frame)
        }
        // The delay comes from this frame's own entry in frameDelays, or zero when that array is
        // null.
        iv?.postDelayed(r, frameDelays?.get(frame)?.toLong() ?: 0L)
    }

    private fun scheduleNextFrame(frame: Int) {
        val r = Runnable {
            val me = this@FrameAnimation
            playNextFrame(me, frame)
        }
        val delay = if (inLoop && loopDelay > 0) {
            loopDelay.toLong()
        } else {
            frameDelays?.get(frame)?.toLong() ?: 0L
        }
        iv?.postDelayed(r, delay)
    }

    fun pause() {
        paused = true
    }

    /**
     * Pausing does not cancel posted runnables; the next one to fire records its state and frame,
     * then returns. Resume re-posts that frame with a full delay. If nothing fired during the
     * pause, pendingState is 0 and the queued runnable simply continues.
     */
    fun resume() {
        if (paused) {
            paused = false
            val state = pendingState
            pendingState = 0
            when (state) {
                4 -> scheduleFrame(pendingFrame)
                3 -> scheduleDelayedFrame(pendingFrame)
                2 -> scheduleLoopFrame(pendingFrame)
                1 -> scheduleNextFrame(pendingFrame)
            }
        }
    }
}
