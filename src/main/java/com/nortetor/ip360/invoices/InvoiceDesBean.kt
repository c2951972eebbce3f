/*
 * One row of the invoice description list, either a title or a description line.
 */
package com.nortetor.ip360.invoices

data class InvoiceDesBean(

    // content
    var content: String = "",

    // 是否为顶部的标题
    var isTopTitle: Boolean = false

)
