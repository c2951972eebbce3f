/*
 * Holds an invoice title and tax number, both defaulting to empty.
 */
package com.nortetor.ip360.invoices

data class InvoiceInformationBean(var title: String = "", var taxNo: String = "")
