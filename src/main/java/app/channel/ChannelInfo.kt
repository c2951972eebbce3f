/*
 * Reads string values from the app's manifest meta-data, falling back to a fixed default. Each
 * public getter passes its key and default to readMetaData, and isFlagEnabled then converts the
 * text to a Boolean.
 */
package app.channel

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

object ChannelInfo {


    /**
     * 获取正式渠道
     *
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        // The "ip360" default applies only when the value is missing, empty or the lookup fails.
        return readMetaData(context, "UMENG_CHANNEL", "ip360")
    }

    /**
     * 获取 flag 配置
     *
     */
    @JvmStatic
    fun isFlagEnabled(context: Context): Boolean {
        // toBoolean is true only for "true" in any letter case, so "1" or "yes" count as disabled.
        return readMetaData(context, "flag", "false").toBoolean()
    }

    private fun readMetaData(context: Context, key: String, defaultValue: String): String {
        // Any exception becomes an empty string, for example a missing package or an app with no
        // meta-data bundle, so the caller gets the default instead of a crash.
        val result = try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val any = info.metaData[key]
            any?.toString() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return if (!TextUtils.isEmpty(result)) result else defaultValue
    }


    /**
     * 获取打包渠道
     *
     */
    @JvmStatic
    fun getPackageChannelCode(context: Context): String {
        return readMetaData(context, "PACKAGE_CHANNEL_CODE", "1")
    }

}
