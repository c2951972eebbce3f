// Stand-in for the tinet SDK's display helper.
package com.tinet.threepart.tools;

import android.content.Context;

public class TUIUtils {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
