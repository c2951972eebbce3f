/*
 * A ViewPager whose swiping can be switched off. While locked it neither intercepts nor handles
 * touches. While unlocked it delegates to ViewPager, and an IllegalArgumentException thrown during
 * interception counts as not intercepting.
 */
package com.nortetor.ip360.invoices.imageshow

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackyViewPager(context: Context,attrs:AttributeSet?) :ViewPager(context,attrs){
    private var isLocked = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if(!isLocked){
            try {
                super.onInterceptTouchEvent(ev)
            }catch (e:IllegalArgumentException){
                false
            }

        }else{
            false
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if(!isLocked){
            super.onTouchEvent(ev)
        }else{
            false
        }
    }

    /**
     * Each call flips the lock, so two calls restore swiping.
     */
    fun toggleLock(){
        isLocked = !isLocked
    }
}
