/*
 * Receives one location result from a LocationProvider; any argument may be null.
 */
package com.nortetor.ip360.utils.location

interface LocationCallback {
    /**
     * @param cityCode 城市编码
     */
    fun onLocation(
        address: String?,
        latitude: Double?,
        longitude: Double?,
        province: String?,
        cityCode: String?
    )
}
