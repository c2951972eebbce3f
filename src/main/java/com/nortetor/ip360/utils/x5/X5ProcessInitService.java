package com.nortetor.ip360.utils.x5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nortetor.ip360.utils.DebugLog;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Started by MyApplication from the main process; it runs in its own process (":x5" in the
 * manifest) and prepares the X5 web core there, then stops.
 */
public class X5ProcessInitService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                DebugLog.logError("X5 core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                DebugLog.logError("X5 view init finished: " + isX5);
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
