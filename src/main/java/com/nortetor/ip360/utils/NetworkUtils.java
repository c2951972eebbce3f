package com.nortetor.ip360.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtils {

    /** 1 Wi-Fi, 0 mobile data, -1 no connection or another kind of network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        return -1;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == 1;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
