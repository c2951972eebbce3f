/*
 * Eases the wheel through a fixed pixel offset on a timer, posting a redraw per step and then
 * finishWhat, which triggers onItemSelected, when done or when a bounded wheel reaches an end.
 */
package com.nortetor.ip360.view.pickview.wheelview

import java.util.TimerTask

class OffsetScrollTask(private val wheelView: ThreeWheelView?, private val offset: Int) :TimerTask() {

    private var realTotainOffset = Integer.MAX_VALUE
    private var realInterval = 0

    override fun run() {
        if(realTotainOffset == Int.MAX_VALUE){
            realTotainOffset = offset
        }
        // Each step is a tenth of what remains, at least one pixel: an offset of 50 moves 5, then
        // 4 of the remaining 45.
        realInterval = (realTotainOffset * 0.1f).toInt()

        if(realInterval == 0){
            if(realTotainOffset < 0){
                realInterval = -1
            }else{
                realInterval = 1
            }
        }
        wheelView?.apply {
            if(Math.abs(realTotainOffset) <= 1){
                stopScroll()
                handler?.sendEmptyMessage(WheelMessages.finishWhat)
            }else{
                totalScrollY += realInterval

                if(!isCyclic()){
                    val itemHeight = itemHeight
                    val top = -initPosition * itemHeight
                    val bottom = (itemsCount - 1 - initPosition) * itemHeight
                    // Reaching either limit undoes the step and finishes early.
                    if(totalScrollY <= top || totalScrollY >= bottom){
                        totalScrollY -= realInterval
                        stopScroll()
                        handler?.sendEmptyMessage(WheelMessages.finishWhat)
                        return
                    }
                }
                handler?.sendEmptyMessage(WheelMessages.invalidateWhat)
                realTotainOffset -= realInterval
            }
        }
    }
}
