package com.nortetor.ip360.view.pickview.wheelview

/**
 * 数据源提供者。
 */
interface WheelDataSource {
    /**
     * 获取节点数量
     */
    fun getItemsCount():Int

    /**
     * 根据index获取节点文字。
     */
    fun getItem(index:Int):Any?


}
