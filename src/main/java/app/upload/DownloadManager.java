package app.upload;

import android.content.Context;
import android.os.Message;

import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.net.config.ApiUrls;
import app.model2.FileInfo;

/**
 * Downloads evidence one task after another: the task's remote URL (else its object key, the file
 * URL the server gave) into its file path. startDownload first puts the task in the transfer log
 * (state 2). The end goes to EvidenceStatusHandler as message 101: a finished file is kept as the
 * evidence's local copy (IP360_media_detail) and its task becomes 0; a failed one becomes 3.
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

    /** Logs the task (its id is the evidence's pkValue) and downloads it. */
    public void startDownload(FileInfo task) {
        app.db.DownloadManager.getInstance().saveRecord(task.getFilePath(), task.getTempPath(), task.getFileName(),
                task.getFileSize(), task.getPosition(), task.getTaskId(), task.getObjectKey(), task.getLlsize(),
                task.getFileUrlFormatName(), task.getDataType(), 2, task.getReMark(), task.getFileFormat(), task.getType());
        enqueueDownload(task);
    }

    /** Downloads a task that is in the log already. */
    public void enqueueDownload(final FileInfo task) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void download(FileInfo task) {
        boolean done = false;
        HttpURLConnection connection = null;
        File file = new File(task.getFilePath());
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            String source = task.getRemoteUrl() != null ? task.getRemoteUrl() : task.getObjectKey();
            connection = (HttpURLConnection) new URL(ApiUrls.url(source)).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            done = true;
        } catch (Exception e) {
            DebugLog.logError("下载失败: " + task.getFilePath() + " " + e);
            file.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Message message = new Message();
        message.what = 101;
        if (done) {
            DbBean bean = new DbBean();
            bean.setPkValue(String.valueOf(task.getTaskId()));
            bean.setResourceUrl(task.getFilePath());
            bean.setFileFormat(task.getFileFormat());
            message.arg1 = 102;
            message.obj = bean;
        } else {
            message.obj = String.valueOf(task.getTaskId());
        }
        EvidenceStatusHandler.getInstance().sendMessage(message);
    }
}
