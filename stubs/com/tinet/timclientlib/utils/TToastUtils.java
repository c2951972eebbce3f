// Stand-in for the tinet SDK's toast helper, handing on to android.widget.Toast.
package com.tinet.timclientlib.utils;

import android.content.Context;
import android.widget.Toast;

public class TToastUtils {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
