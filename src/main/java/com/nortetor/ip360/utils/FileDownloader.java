package com.nortetor.ip360.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.net.config.ApiUrls;

/**
 * 在后台线程把 url 指向的文件下载到本地路径（缺的目录会建好）。下载中途失败时不留下半截文件。
 * 结果在下载线程上报给 StatusCallback：1 下载完成，2 下载失败。
 */
public class FileDownloader {

    private static final int STATUS_DONE = 1;
    private static final int STATUS_FAILED = 2;

    public interface StatusCallback {
        void onDownloadStatus(int status);
    }

    private FileDownloader() {
    }

    /** 开始下载，不要结果。 */
    public static void downloadFile(String url, String path) {
        createDownloadThread(url, path, null);
    }

    /** 开始下载并返回下载线程，后面的下载可以等它结束（downloadFileAfter）。 */
    public static Thread createDownloadThread(final String url, final String path, final StatusCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                report(callback, download(url, path));
            }
        });
        thread.start();
        return thread;
    }

    /** 等 previous 线程结束后再下载 url。 */
    public static void downloadFileAfter(final String url, final String path, final Thread previous, final StatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                } catch (InterruptedException e) {
                    report(callback, STATUS_FAILED);
                    return;
                }
                report(callback, download(url, path));
            }
        }).start();
    }

    private static void report(StatusCallback callback, int status) {
        if (callback != null) {
            callback.onDownloadStatus(status);
        }
    }

    private static int download(String url, String path) {
        File file = new File(path);
        HttpURLConnection connection = null;
        boolean writing = false;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(ApiUrls.url(url)).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            writing = true;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return STATUS_DONE;
        } catch (Exception e) {
            DebugLog.logError("下载失败: " + url + " " + e);
            if (writing) {
                file.delete();
            }
            return STATUS_FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
