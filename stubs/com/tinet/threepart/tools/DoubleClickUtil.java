// Stand-in for the tinet SDK's repeated-tap guard: a second tap on the same view within 500 ms is
// a fast click.
package com.tinet.threepart.tools;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class DoubleClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(view);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        LAST_CLICK.put(view, now);
        return false;
    }
}
