/*
 * Supplies consecutive integers from minValue to maxValue inclusive; min 1 and max 5 give five
 * items, and out-of-range indexes return 0.
 */
package com.nortetor.ip360.view.picker

import com.nortetor.ip360.view.pickview.wheelview.WheelDataSource

class RangeWheelAdapter(private val minValue: Int, private val maxValue: Int) : WheelDataSource {

    override fun getItemsCount(): Int {
        return maxValue - minValue + 1
    }

    override fun getItem(index: Int): Any {
        return if (index in 0 until getItemsCount()) minValue + index else 0
    }
}
