/*
 * Holds string id, type, expressNo and receiverType values, each defaulting to empty.
 */
package com.nortetor.ip360.invoices

data class InvoiceExpressBean(
    var id: String = "",
    var type: String = "",
    var expressNo: String = "",
    var receiverType: String = ""
)
