/*
 * Runs wheel updates on the thread that created the handler, since the scroll tasks run on a timer
 * thread: redraws, follow-up smooth scrolls after a fling, and selection callbacks.
 */
package com.nortetor.ip360.view.pickview.wheelview

import android.os.Handler
import android.os.Message

class WheelHandler(private val wheelView: ThreeWheelView?) : Handler() {

    override fun handleMessage(msg: Message) {
        when(msg.what){
            WheelMessages.invalidateWhat-> {
                wheelView?.invalidate()
            }
            WheelMessages.flingWhat->{
                wheelView?.smoothScroll(ThreeWheelView.State.FLING)
            }
            WheelMessages.finishWhat->{
                wheelView?.onItemSelected()
            }
        }
    }

}
