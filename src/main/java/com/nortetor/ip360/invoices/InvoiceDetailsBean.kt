package com.nortetor.ip360.invoices

/**
 * Every field, including amounts, counts and times, is a String defaulting to empty, so an unset
 * field reads as an empty string rather than null.
 */
data class InvoiceDetailsBean(

    // 发票内容
    var invoiceContent: String = "",

    // 发票金额
    var invoiceMoney: String = "",

    // 开户银行
    var openBank: String = "",

    // 收票人姓名
    var receiverName: String = "",

    // 开户账号
    var openBankAccount: String = "",

    // 备注
    var remark: String = "",

    // 发票抬头
    var invoiceHeader: String = "",

    // 收票人地址
    var receiverAddress: String = "",

    // 收票人电话
    var receiverPhone: String = "",

    // 邮政编码
    var receiverPostCode: String = "",

    // 电话
    var phone: String = "",

    // 发票抬头类型
    var invoiceHeaderType: String = "",

    // 公司地址
    var companyAddress: String = "",

    // 发票类型
    var invoiceType: String = "",

    var id: String = "",

    // 发票状态
    var invoiceStatus: String = "",

    // 申请时间
    var applyTime: String = "",

    // 税号
    var taxNo: String = "",

    // 订单数量
    var orderCount: String = "",

    // 收票人电子邮箱
    var receiverMail: String = ""
)
