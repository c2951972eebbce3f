// Stand-in for the tinet SDK's dp to px conversion.
package com.tinet.threepart.tools;

import android.content.Context;

public class TDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
