/*
 * Wraps the Baidu LocationClient behind LocationProvider. start keeps the callback, sets privacy
 * consent, and creates the client. It then registers BaiduLocationReceiver, applies the options
 * and starts the client. The receiver forwards every result to the stored callback without
 * checking its type or error state. Because locationListener is lateinit, start must run before
 * any result arrives. stop unregisters the listeners and stops the client, but keeps the same
 * client object.
 */
package com.nortetor.ip360.utils.location

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.LogUtils

class BaiduLocator : LocationProvider {

    /**
     * Set at the start of start; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationListener: LocationCallback

    private var locationClient: LocationClient? = null
    private var locationReceiver: BaiduLocationReceiver? = null
    private var placeholderListener: BaiduPlaceholderListener? = null

    /**
     * Must run after locationClient is assigned; while the field is null, the safe call drops the
     * option.
     */
    private fun applyOptions() {
        val option = LocationClientOption().apply {
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            // Results arrive in gcj02 coordinates.
            setCoorType("gcj02")
            setIsNeedAddress(true)
            setOpenGps(true)
            setLocationNotify(true)
            setIgnoreKillProcess(true)
            setEnableSimulateGps(false)
            setIsNeedLocationDescribe(true)
        }
        locationClient?.setLocOption(option)
    }


    override fun start(context: Context, locationListener: LocationCallback) {
        this.locationListener = locationListener

        //百度定位
        LocationClient.setAgreePrivacy(true)
        // If construction or registration throws, the error is logged and the client is left
        // unstarted.
        try {
            locationClient = LocationClient(context)
            locationReceiver = BaiduLocationReceiver()
            locationClient?.registerLocationListener(locationReceiver)
            applyOptions()
            locationClient?.start()
        } catch (e: Exception) {
            LogUtils.e("Location exception:${e.message}")
        }
    }

    /**
     * Detaches the listeners and stops the client. The client object itself is kept.
     */
    override fun stop() {
        if (locationReceiver != null) {
            locationClient?.unRegisterLocationListener(locationReceiver)
        }
        if (placeholderListener != null) {
            locationClient?.unRegisterLocationListener(placeholderListener)
        }
        locationClient?.stop()
    }


    /**
     * 1:百度
     */
    inner class BaiduLocationReceiver : BDAbstractLocationListener() {
        /**
         * Each field is read null-safely, so a null location reaches the callback as all nulls.
         */
        override fun onReceiveLocation(location: BDLocation?) {
            val latitude = location?.latitude
            val longitude = location?.longitude
            // addrStr and locationDescribe are joined with no separator, and the template renders
            // a null part as the text "null".
            val address = "${location?.addrStr}${location?.locationDescribe}"
            locationListener.onLocation(address, latitude, longitude, location?.province, location?.cityCode)
            LogUtils.d("位置:$address--纬度：$latitude--经度：$longitude--LocType：${location?.locType}--province：${location?.province}--cityCode：${location?.cityCode}")

        }
    }

    inner class BaiduPlaceholderListener : BDAbstractLocationListener() {
        /**
         * Ignores every location it receives.
         */
        override fun onReceiveLocation(location: BDLocation?) {

        }
    }
}
