package com.nortetor.ip360.address

/**
 * 获取地址列表 数据类
 *
 */
data class AddressBean(
    var id: String,
    var name: String,
    var phone: String,
    var address: String,
    var postCode: String,
    var isDefault: String = ""
)
