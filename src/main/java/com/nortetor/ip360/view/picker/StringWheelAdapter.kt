/*
 * Feeds a list of strings to a wheel, treating a null list as empty. Any index outside the list or
 * pointing at a null entry yields an empty string instead of throwing.
 */
package com.nortetor.ip360.view.picker

import com.nortetor.ip360.view.pickview.wheelview.WheelDataSource
import java.util.ArrayList

class StringWheelAdapter(mItems: ArrayList<String>?) : WheelDataSource {
    private var items: ArrayList<String>? = null

    init {
        this.items = mItems
    }

    override fun getItemsCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(index: Int): String {
        val count = items?.size ?: 0
        if (index in 0 until count) {
            val text = items?.get(index)
            if (text != null) {
                return text
            }
        }
        return ""
    }
}
