package com.nortetor.ip360.utils;

import android.content.Context;

/**
 * The screen-recording service's name for {@link CrashMonitor}: when the app is about to go down
 * with an uncaught exception, the listener stops the recording and keeps its record.
 */
public class RecordStopMonitor {

    public interface OnRecordStopListener {
        void onRecordStop();
    }

    private static final RecordStopMonitor instance = new RecordStopMonitor();

    public static RecordStopMonitor getInstance() {
        return instance;
    }

    public void register(Context context, final OnRecordStopListener listener) {
        CrashMonitor.getInstance().register(context, listener::onRecordStop);
    }
}
