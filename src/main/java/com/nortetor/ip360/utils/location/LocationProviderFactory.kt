/*
 * Maps a provider type to a locator: 2 gives AMap, and every other value, including 1, gives
 * Baidu.
 */
package com.nortetor.ip360.utils.location

class LocationProviderFactory {
    /**
     * 创建供应商
     */
    fun createProvider(type: Int): LocationProvider {
        return when (type) {
            2 -> AmapLocator()          // 高德
            1 -> BaiduLocator()
            else -> BaiduLocator()
        }
    }
}
