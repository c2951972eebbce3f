package com.nortetor.ip360.utils;

import android.content.Context;

/**
 * Catches an uncaught exception while a recording runs, so that the screen can stop the recording
 * and keep what was recorded before the app goes down. The registered listener runs first; the
 * handler that was in place before then takes the exception.
 */
public class CrashMonitor implements Thread.UncaughtExceptionHandler {

    public interface OnCrashListener {
        void onCrash();
    }

    private static CrashMonitor instance;

    private Thread.UncaughtExceptionHandler previous;
    private OnCrashListener listener;

    public static synchronized CrashMonitor getInstance() {
        if (instance == null) {
            instance = new CrashMonitor();
        }
        return instance;
    }

    /** Becomes the default handler (once); the latest listener replaces the one before. */
    public synchronized void register(Context context, OnCrashListener listener) {
        this.listener = listener;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        DebugLog.logError("未捕获的异常: " + e);
        OnCrashListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null) {
            try {
                current.onCrash();
            } catch (Throwable t) {
                DebugLog.logError("崩溃时保存失败: " + t);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
