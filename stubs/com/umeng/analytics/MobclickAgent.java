// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served classes.jar fails the JVM's
// bytecode verification (MobclickAgent has branch targets without stack map frames), so the class
// can't load under Robolectric; and the analytics service can't be had here. An event is written to
// the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
