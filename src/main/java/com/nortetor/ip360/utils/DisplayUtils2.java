package com.nortetor.ip360.utils;

import android.content.res.Resources;

import com.nortetor.ip360.application.MyApplication;

/**
 * The context-free forms of DisplayUtils: dp sums on the device's display density, and the app's
 * resources.
 */
public class DisplayUtils2 {

    public static int dipToPx(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static Resources getResources2() {
        return MyApplication.getAppContext().getResources();
    }
}
