package com.nortetor.ip360.utils;

import android.content.Context;

import java.io.File;

import app.config.AppConstants;

/**
 * Runs once the user has agreed to the privacy policy: creates the app's working folders, into
 * which the capture, download and signing screens write their files.
 */
public class AppInitializer {

    public static void init(Context context) {
        String[] dirs = {
                AppConstants.appRootDir, AppConstants.photoDir, AppConstants.screenVideoDir,
                AppConstants.recordDir, AppConstants.downloadDir, AppConstants.downloadFileDir,
                AppConstants.certificateDir, AppConstants.sharePicDir, AppConstants.dynamicDir,
                AppConstants.signFileDir, AppConstants.signPageFileDir, AppConstants.identityDir,
                AppConstants.headDir
        };
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                DebugLog.logError("创建目录失败: " + dir);
            }
        }
    }
}
