/*
 * Standalone yes/no checks on the device: an active VPN (by connectivity state or by interface
 * name), root markers, developer options, USB debugging and a configured HTTP proxy. No method
 * calls another in this class, and no call order is needed.
 */
package com.nortetor.ip360.utils.appclean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.nortetor.ip360.utils.DebugLog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ECheckUtils {
    public static Boolean isSkip = true;
    /**
     * A null NetworkInfo means no VPN-type network is known, which counts the same as a
     * disconnected one.
     */
    public static boolean checkVPN(ConnectivityManager manager) {
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (networkInfo == null) {
            return false;
        } else {
            return networkInfo.isConnected();
        }
    }

    /**
     * Matches interface names rather than asking ConnectivityManager. The first tun0 or ppp0
     * returns true. A SocketException while listing is printed and gives false.
     */
    public static boolean isDeviceInVPN(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                String name = intf.getName();
                if (name.equals("tun0") || name.equals("ppp0")) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 方法描述：是否是root设备
     *
     * @return true/false
     */
    public static boolean isDeviceRooted() {
        // The checks run in this fixed order and stop at the first hit. It returns false only when
        // all five report nothing.
        if (CheckRootUtils.checkDeviceDebuggable()){
            return true;
        }
        if (CheckRootUtils.checkSuperuserApk()){
            return true;
        }
        if (CheckRootUtils.checkBusybox()){
            return true;
        }
        if (CheckRootUtils.checkAccessRootData()){
            return true;
        }
        if (CheckRootUtils.checkGetRootAuth()){
            return true;
        }
        return false;
    }
    //是否打开开发者模式
    public static boolean isOpenDevelopmentSetting(Context context){
        // Reads with a default of 0, so a missing setting counts as off and any nonzero value
        // counts as on.
        return (Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
    }

    //是否允许USB调试
    public static boolean isUSBDebugSetting(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isWifiProxy(Context context){
        String proxyAddress;
        int proxyPort;
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (IS_ICS_OR_LATER){
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which the return test treats as no proxy. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        }else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        DebugLog.logError("代理信息 proxyAddress :"+proxyAddress+"prot : "+proxyPort);
        // Both parts must hold: a set host with no port property gives -1 and false, while a set
        // host with port 8888 gives true.
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }
}
