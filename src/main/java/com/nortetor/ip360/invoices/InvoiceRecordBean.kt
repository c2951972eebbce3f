package com.nortetor.ip360.invoices

/**
 * All codes and the amount are strings, and codes are compared as exact text.
 */
data class InvoiceRecordBean(
    var id: String,                // 发票申请id
    var applyTime: String,         // 申请时间
    var invoiceType: String,       // 发票类型 1:纸质发票 2:电子发票
    var invoiceContent: String,    // 发票内容 1:技术服务费 2:公证费 其他:咨询费
    var invoiceMoney: String,      // 开票金额
    var invoiceStatus: String      // 开票状态 1:已开票 0:待开票 2:开票失败 3:已作废
)
