/*
 * Holds one invoice address record as mutable text fields and a selection flag, all defaulted so
 * it can be built without arguments.
 */
package com.nortetor.ip360.invoices

/**
 * Equality and hashCode include isSelected, so toggling selection changes both.
 */
data class InvoiceAddressBean(
    var id: String = "",
    var name: String = "",
    var phone: String = "",
    var postCode: String = "",
    var address: String = "",
    var taxNo: String = "",
    var companyName: String = "",
    var openBank: String = "",
    var openBankAccount: String = "",
    var companyAddress: String = "",
    var invoiceHeaderType: String = "",
    var isSelected: Boolean = false
)
