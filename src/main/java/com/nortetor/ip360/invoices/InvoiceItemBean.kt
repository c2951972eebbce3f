/*
 * Mutable record for one invoiceable consumption; amounts are strings, consumptionMoney defaults
 * to "0", and isSelected marks list selection.
 */
package com.nortetor.ip360.invoices

data class InvoiceItemBean(
    var title: String = "",
    var consumptionTime: String = "",
    var fileSuffix: String = "",
    var consumptionMoney: String = "0",
    var packageMoney: String = "",
    var productCode: String = "",
    var productName: String = "",
    var id: String = "",
    var isSelected: Boolean = false
)
