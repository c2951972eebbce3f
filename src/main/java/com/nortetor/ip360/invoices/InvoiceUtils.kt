/*
 * Holds a process-wide mutable list of order and product code pairs.
 */
package com.nortetor.ip360.invoices

object InvoiceUtils {
    var requestIMap = ArrayList<RequestIListBean>()
}
