/*
 * Wraps the AMap location client behind LocationProvider so callers get the same callback as with
 * the Baidu locator. start records privacy consent and builds a client with a continuous,
 * high-accuracy option. It then forwards each fix whose error code is 0 to the LocationCallback.
 * Failed or null fixes stop and restart the client while retryCount allows. retryCount is shared
 * by every callback of this instance, and the shown code never resets it. stop destroys the client
 * and clears the fields, so a later start builds a fresh client and option.
 */
package com.nortetor.ip360.utils.location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.LogUtils

class AmapLocator : LocationProvider {
    private var clientOption: AMapLocationClientOption? = null
    private var locationClient: AMapLocationClient? = null
    private var locationReceiver: BaiduLocator.BaiduLocationReceiver? = null
    /**
     * Starts at 1 and rises on each failure. The check `<= 3` allows restarts at counts 1, 2 and
     * 3, so three restarts in all. After that, failures are ignored while successes are still
     * forwarded.
     */
    private var retryCount = 1

    /**
     * setOnceLocation(false) with a 2000 ms interval makes the listener fire repeatedly until
     * stop, not once.
     */
    private fun createOption(): AMapLocationClientOption {
        return AMapLocationClientOption().apply {
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            setGpsFirst(true)
            setHttpTimeOut(30000)
            setInterval(2000)
            setNeedAddress(true)
            setOnceLocation(false)
            setOnceLocationLatest(false)
            // This is a static call on the option class, so it sets the protocol for the SDK as a
            // whole rather than for this option object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
            setSensorEnable(false)
            setWifiScan(true)
            setLocationCacheEnable(true)
            setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT)
            setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
        }
    }

    private var placeholderListener: BaiduLocator.BaiduPlaceholderListener? = null


    override fun start(context: Context, locationListener: LocationCallback) {
        try {
            // The privacy calls run before the client is constructed, and both sit inside the try
            // so any SDK exception is only logged.
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)
            locationClient = AMapLocationClient(context)
            clientOption = createOption()
            locationClient?.setLocationOption(clientOption)
            locationClient?.setLocationListener { location: AMapLocation? ->
                location?.let {
                    if (it.errorCode == 0) {
                        val latitude = location.latitude
                        val longitude = location.longitude
                        // country and address are joined with no separator.
                        val address = location.country + location.address
                        locationListener.onLocation(
                            address,
                            latitude,
                            longitude,
                            location.province,
                            location.cityCode
                        )
                        LogUtils.d("位置: ${address}--纬度：$latitude--经度：$longitude--province：${location.province}--cityCode：${location.cityCode}")

                    } else if (retryCount <= 3) {
                        retryCount++
                        locationClient?.stopLocation()
                        locationClient?.startLocation()
                        LogUtils.e("AmapError ErrorCode:${it.errorCode},ErrorInfo:${it.errorInfo},count:${retryCount}")

                    }
                }
                    ?: kotlin.run {
                        if (retryCount <= 3) {
                            retryCount++
                            locationClient?.stopLocation()
                            locationClient?.startLocation()
                        }

                    }


            }
            locationClient?.stopLocation()
            locationClient?.startLocation()
        } catch (e: Exception) {
            LogUtils.e("${e.toString()}")
        }
    }

    /**
     * onDestroy releases the SDK client; nulling the fields makes repeated stop calls do nothing.
     */
    override fun stop() {
        if (locationClient != null) {
            locationClient?.onDestroy()
            locationClient = null
            clientOption = null
        }
        if (placeholderListener != null) {
            locationClient?.onDestroy()
            locationClient = null
            clientOption = null
        }
    }
}
