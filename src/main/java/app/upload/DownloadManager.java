package app.upload;

import android.content.Context;
import android.text.format.DateFormat;

import com.nortetor.ip360.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model2.FileInfo;

/**
 * Downloads queued tasks one after another: the task's remote URL into its file path. The task's
 * state in the transfer log becomes 0 when the file is complete and 3 when the download failed.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void enqueueDownload(final FileInfo task) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void download(FileInfo task) {
        int state = 0;
        HttpURLConnection connection = null;
        try {
            File file = new File(task.getFilePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(task.getRemoteUrl()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("下载失败: " + task.getRemoteUrl() + " " + e);
            state = 3;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        String time = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString();
        app.db.DownloadManager.getInstance().updateState(task.getFilePath(), state, time);
    }
}
