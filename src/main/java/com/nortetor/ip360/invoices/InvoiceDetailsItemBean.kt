/*
 * Holds one invoice details row: its label, value, row layout type, divider and expand flags, and
 * the linked order id.
 */
package com.nortetor.ip360.invoices

data class InvoiceDetailsItemBean(
    var leftTitle: String = "",              //左侧标题
    var rightContent: String = "",              //右侧内容
    var type: Int = 1,              //View类型
    var isShowLine: Boolean = true,   //是否显示底部分割线
    var orderId: String = "",   //订单id
    var isTitleExpand: Boolean = true,   //标签栏是否展开，默认展开
)
