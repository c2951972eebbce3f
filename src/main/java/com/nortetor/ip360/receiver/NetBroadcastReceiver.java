/*
 * Resumes stored transfers whenever a connectivity-change broadcast arrives and the current
 * network is allowed. Task lists come from the database DownloadManager. Downloads are handed to
 * the upload package's DownloadManager, and uploads go to ObsUploader2 on one of two paths chosen
 * by file size. After each task is resumed, a change is sent on the matching content URI so
 * observers of the transfer log can refresh.
 */
package com.nortetor.ip360.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import app.config.AppConstants;
import app.db.DownloadManager;
import app.model2.FileInfo;
import app.upload.ObsUploader2;

import java.util.List;

/**
 * Description: 监听网络状态的广播，并恢复下载和上传任务
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int networkState = NetworkUtils.getNetworkType(context);
            // Reads the stored IsWifi flag with a default of 1; when it is true, mobile data does
            // not qualify.
            boolean only_4G = (boolean) SharedPrefsHelper.getValue(MyApplication.getInstance(), "IP360_user_key", "IsWifi", 1);
            //1为wifi，0为移动数据
            boolean isWifiState = networkState == 1 || (!only_4G && networkState == 0);
            if (isWifiState) {
                // 连接为WIFI，或未设置仅WIFI且连接为移动数据时，恢复任务
                DownloadManager downMgr = DownloadManager.getInstance();
                List<FileInfo> downloadTasks = downMgr.getDownloadTasks();
                for (int i = 0; i < downloadTasks.size(); i++) {
                    // Tasks with status 0 are left alone; every other status is enqueued again.
                    if (downloadTasks.get(i).getStatus() != 0) {
                        app.upload.DownloadManager mgr = app.upload.DownloadManager.getInstance(
                                context);
                        mgr.enqueueDownload(downloadTasks.get(i));
                        // Sent once per enqueued task, so observers of the down URI may get
                        // several changes from one broadcast.
                        context.getContentResolver()
                                .notifyChange(Uri.parse("content://" + AppConstants.packageId
                                        + ".MyContentProvider/updownloadlog/down"), null);
                    }
                }
                List<FileInfo> uploadTasks = downMgr.getUploadTasks();
                for (int i = 0; i < uploadTasks.size(); i++) {
                    // Only upload tasks with status 1, 2 or 3 are resumed; all others are skipped.
                    if (uploadTasks.get(i).getStatus() != 3
                            && uploadTasks.get(i).getStatus() != 2
                            && uploadTasks.get(i).getStatus() != 1) {
                        continue;
                    }
                    // 10485760 is 10 × 1024 × 1024 bytes. A size of "20971520" goes to uploadNow,
                    // while "1048576" or a null size goes to uploadIfWifiAllowed. A non-numeric
                    // size throws NumberFormatException and stops the remaining tasks.
                    if (uploadTasks.get(i).getFileSize() != null && Long.parseLong(
                            uploadTasks.get(i).getFileSize()) > 10485760L) {
                        //文件大小超过10M
                        ObsUploader2.getInstance().uploadNow(uploadTasks.get(i));
                    } else {
                        ObsUploader2.getInstance().uploadIfWifiAllowed(uploadTasks.get(i));
                    }
                    // Sent once per resumed upload task, on the up URI.
                    context.getContentResolver()
                            .notifyChange(Uri.parse("content://" + AppConstants.packageId
                                    + ".MyContentProvider/updownloadlog/up"), null);
                }
            }
        }
    }
}
