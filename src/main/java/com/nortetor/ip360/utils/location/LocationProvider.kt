/*
 * Start and stop contract shared by the Baidu and AMap locators.
 */
package com.nortetor.ip360.utils.location

import android.content.Context

interface LocationProvider {
    /// 启动获取位置
    /// - Parameter listener: 结果回调
    fun start(context: Context, listener: LocationCallback)

    fun stop()
}
