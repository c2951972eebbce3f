/*
 * Pairs an order id with its product code.
 */
package com.nortetor.ip360.invoices

data class RequestIListBean(var orderId: String, var productCode: String)
