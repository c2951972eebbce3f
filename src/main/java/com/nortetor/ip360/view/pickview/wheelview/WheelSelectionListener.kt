/*
 * Single-method callback through which the selected index is reported.
 */
package com.nortetor.ip360.view.pickview.wheelview

/**
 * 监听滚轮选中项
 */
interface WheelSelectionListener {
    fun onSelected(selectedIndex: Int)
}
