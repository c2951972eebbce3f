package com.nortetor.ip360.utils;

import android.content.Context;

/**
 * Keeps the application context that MyApplication hands over at start.
 */
public class AppContextHolder {

    private static AppContextHolder instance;

    private Context application;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public void setApplication(Context application) {
        this.application = application;
    }
}
