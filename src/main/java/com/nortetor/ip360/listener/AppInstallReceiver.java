/*
 * Sets the application singleton's isActive flag to true on every broadcast received and logs the
 * action; which action arrived makes no difference.
 */
package com.nortetor.ip360.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.DebugLog;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg) {
        String action = arg.getAction();
        MyApplication.getInstance().isActive = true;
        DebugLog.logError("=====================" + action);
    }
}
