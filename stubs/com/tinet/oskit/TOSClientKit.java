// Stand-in for the tinet online customer-service SDK's entry point (com.tinet.oskit.TOSClientKit).
// The chat server can't be had here: initSDK keeps the options and the image loader, and hands the
// loader to the chat views.
package com.tinet.oskit;

import android.app.Application;

import com.tinet.oskit.listener.TImageLoader;
import com.tinet.oslib.config.TOSInitOption;

public class TOSClientKit {

    private static Application sApplication;
    private static TOSInitOption sInitOption;
    private static TImageLoader sImageLoader;
    /**
     * Stays null: the app's initSDK call passes no kit config, so the views fall back to an empty
     * highlight rule list.
     */
    private static TOSClientKitConfig sKitConfig;

    public static void initSDK(Application application, TOSInitOption option, TImageLoader imageLoader) {
        sApplication = application;
        sInitOption = option;
        sImageLoader = imageLoader;
    }

    public static TImageLoader getImageLoader() {
        return sImageLoader;
    }

    public static TOSClientKitConfig getTOSClientKitConfig() {
        return sKitConfig;
    }
}
