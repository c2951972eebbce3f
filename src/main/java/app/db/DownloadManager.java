package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.format.DateFormat;

import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.provider.ProviderUris;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.model2.FileInfo;

/**
 * The log of upload and download tasks (table updownloadlog): each task's file, object key, state
 * and update time. speed holds how many status checks of the task have failed. A task is found by
 * its task id (the evidence's pkValue once the server has it) or by its file path; a task read back
 * carries its task id both as taskId and as resourceId (which getTaskId returns).
 * <p>
 * States: 0 done, 1 waiting for Wi-Fi, 2 running, 3 failed, 32/33 being verified. Each change is told
 * at ProviderUris.uploadLogUri + "/up" or "/down", which the lists watch.
 */
public class DownloadManager {

    private static final String TABLE = "updownloadlog";
    private static final String UP = "up";
    private static final String DOWN = "down";

    private static DownloadManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DownloadManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "ip360_updownloadlog.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (taskId INTEGER, direction TEXT, filePath TEXT,"
                        + " fileName TEXT, fileSize TEXT, position INTEGER, objectKey TEXT, status INTEGER,"
                        + " type INTEGER, speed INTEGER DEFAULT 0, time TEXT, tempPath TEXT, remoteUrl TEXT,"
                        + " fileFormat TEXT, llsize TEXT, formatName TEXT, dataType INTEGER DEFAULT 0, remark TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new DownloadManager(MyApplication.getInstance());
        }
        return instance;
    }

    public List<FileInfo> getDownloadTasks() {
        return query("direction = ?", DOWN);
    }

    public List<FileInfo> getUploadTasks() {
        return query("direction = ?", UP);
    }

    /** The downloads, as the download list shows them. */
    public List<FileInfo> getAll() {
        return getDownloadTasks();
    }

    /** The uploads of one evidence type (50001 photo, 50002 audio, ...). */
    public List<FileInfo> getTasks(int type) {
        return query("direction = ? AND type = ?", UP, String.valueOf(type));
    }

    /** Every task, uploads and downloads. */
    public List<FileInfo> getFiles() {
        return query(null);
    }

    /** Every task, uploads first, then downloads. */
    public List<FileInfo> getTaskList() {
        List<FileInfo> tasks = getUploadTasks();
        tasks.addAll(getDownloadTasks());
        return tasks;
    }

    /** Removes the upload and the download task with this id (the transfer list holds both). */
    public void delete(String taskId) {
        remove("taskId = ?", taskId, UP);
        remove("taskId = ?", taskId, DOWN);
    }

    /** Removes the upload task of this file (the upload list's record of a missing file). */
    public void deleteRecord(String filePath) {
        remove("filePath = ?", filePath, UP);
    }

    /** Removes the download task with this id; the uploads keep theirs. */
    public void deleteTask(String taskId) {
        remove("taskId = ?", taskId, DOWN);
    }

    public void deleteByTaskId(String taskId) {
        deleteTask(taskId);
    }

    /** Removes the tasks of one direction that match; the list that watches it is told. */
    private void remove(String where, String arg, String direction) {
        synchronized (this) {
            helper.getWritableDatabase().delete(TABLE, where + " AND direction = ?", new String[]{arg, direction});
        }
        changed(direction);
    }

    /** The task with this id, or null. */
    public FileInfo getFileInfo(int taskId) {
        List<FileInfo> tasks = query("taskId = ?", String.valueOf(taskId));
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public FileInfo getFileInfoById(int taskId) {
        return getFileInfo(taskId);
    }

    public FileInfo getTask(int taskId) {
        return getFileInfo(taskId);
    }

    public FileInfo findByResourceId(int taskId) {
        return getFileInfo(taskId);
    }

    /** Adds the upload task, or replaces the one with the same task id. */
    public void saveUploadRecord(String filePath, String fileName, String fileSize, int position,
                                 int taskId, String objectKey, int status, int type) {
        ContentValues values = new ContentValues();
        values.put("taskId", taskId);
        values.put("direction", UP);
        values.put("filePath", filePath);
        values.put("fileName", fileName);
        values.put("fileSize", fileSize);
        values.put("position", position);
        values.put("objectKey", objectKey);
        values.put("status", status);
        values.put("type", type);
        save(values, taskId, UP);
    }

    /**
     * Adds the download task of one evidence (taskId = its pkValue), or replaces the one with the
     * same task id: its file, its certificate file (tempPath) and what the list shows of it.
     */
    public void saveRecord(String filePath, String tempPath, String fileName, String fileSize, int position,
                           int taskId, String objectKey, String llsize, String fileUrlFormatName, int dataType,
                           int status, String reMark, String fileFormat, int type) {
        ContentValues values = new ContentValues();
        values.put("taskId", taskId);
        values.put("direction", DOWN);
        values.put("filePath", filePath);
        values.put("tempPath", tempPath);
        values.put("fileName", fileName);
        values.put("fileSize", fileSize);
        values.put("position", position);
        values.put("objectKey", objectKey);
        values.put("llsize", llsize);
        values.put("formatName", fileUrlFormatName);
        values.put("dataType", dataType);
        values.put("status", status);
        values.put("remark", reMark);
        values.put("fileFormat", fileFormat);
        values.put("type", type);
        save(values, taskId, DOWN);
    }

    /** Stamps the task's time and replaces the task with the same id and direction, or adds it. */
    private void save(ContentValues values, int taskId, String direction) {
        values.put("time", now());
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.update(TABLE, values, "taskId = ? AND direction = ?", new String[]{String.valueOf(taskId), direction}) == 0) {
                db.insert(TABLE, null, values);
            }
        }
        changed(direction);
    }

    /**
     * Adds a download task that has no id yet; recordDownloadTime then gives it the evidence's id.
     * Its source is downloadUrl, else ossUrl.
     */
    public void addTask(String fileTime, String downloadUrl, String fileSize, int fileType, String reMark, int status,
                        int progress, int mobiletype, String fileUrl, String ossUrl, int speed, String savePath,
                        String fileName, String objectKey) {
        ContentValues values = new ContentValues();
        values.put("taskId", 0);
        values.put("direction", DOWN);
        values.put("filePath", savePath);
        values.put("fileName", fileName);
        values.put("fileSize", fileSize);
        values.put("objectKey", objectKey);
        values.put("remoteUrl", downloadUrl != null ? downloadUrl : ossUrl);
        values.put("formatName", fileUrl);
        values.put("remark", reMark);
        values.put("status", status);
        values.put("speed", speed);
        values.put("type", mobiletype);
        values.put("time", now());
        synchronized (this) {
            helper.getWritableDatabase().insert(TABLE, null, values);
        }
        changed(DOWN);
    }

    /**
     * Sets the state and time of the download task with this id; when there is none, the task that
     * addTask added last without an id becomes this one.
     */
    public void recordDownloadTime(String status, String taskId, String time) {
        ContentValues values = new ContentValues();
        values.put("status", Integer.parseInt(status));
        values.put("time", time);
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.update(TABLE, values, "taskId = ? AND direction = ?", new String[]{taskId, DOWN}) == 0) {
                values.put("taskId", Integer.parseInt(taskId));
                db.update(TABLE, values, "rowid = (SELECT MAX(rowid) FROM " + TABLE + " WHERE taskId = 0 AND direction = ?)",
                        new String[]{DOWN});
            }
        }
        changed(DOWN);
    }

    /** Sets the state of the downloads of this object (file URL). */
    public void updateStatus(String objectKey, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        synchronized (this) {
            helper.getWritableDatabase().update(TABLE, values, "objectKey = ? AND direction = ?", new String[]{objectKey, DOWN});
        }
        changed(DOWN);
    }

    public void preload(String objectKey, int status) {
        updateStatus(objectKey, status);
    }

    /** Sets the state of the task with this id; time, when given, as its update time. */
    public void updateByType(String status, String taskId, String time) {
        update("taskId = ?", taskId, Integer.parseInt(status), time, null);
    }

    public void updateStatus(String status, String taskId, String time) {
        updateByType(status, taskId, time);
    }

    /** Sets the state of the task of this file. */
    public void updateState(String filePath, int status, String time) {
        update("filePath = ?", filePath, status, time, null);
    }

    public void updateStatus(String filePath, int status, String time) {
        updateState(filePath, status, time);
    }

    /** Sets the state and the failed-check count of the task with this id. */
    public void updateStatus(int taskId, int status, int speed) {
        update("taskId = ?", String.valueOf(taskId), status, null, speed);
    }

    private void update(String where, String arg, int status, String time, Integer speed) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        if (time != null) {
            values.put("time", time);
        }
        if (speed != null) {
            values.put("speed", speed);
        }
        synchronized (this) {
            helper.getWritableDatabase().update(TABLE, values, where, new String[]{arg});
        }
        changed(UP);
        changed(DOWN);
    }

    private void changed(String direction) {
        context.getContentResolver().notifyChange(Uri.parse(ProviderUris.uploadLogUri + "/" + direction), null);
    }

    private synchronized List<FileInfo> query(String where, String... args) {
        List<FileInfo> tasks = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, where, where == null ? null : args,
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                info.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("taskId")));
                info.setResourceId(info.getTaskId2());
                info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                info.setFileSize(cursor.getString(cursor.getColumnIndexOrThrow("fileSize")));
                info.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
                info.setObjectKey(cursor.getString(cursor.getColumnIndexOrThrow("objectKey")));
                info.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                info.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                info.setSpeed(cursor.getInt(cursor.getColumnIndexOrThrow("speed")));
                info.setFileTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                info.setTempPath(cursor.getString(cursor.getColumnIndexOrThrow("tempPath")));
                info.setRemoteUrl(cursor.getString(cursor.getColumnIndexOrThrow("remoteUrl")));
                info.setFileFormat(cursor.getString(cursor.getColumnIndexOrThrow("fileFormat")));
                info.setLlsize(cursor.getString(cursor.getColumnIndexOrThrow("llsize")));
                info.setFileUrlFormatName(cursor.getString(cursor.getColumnIndexOrThrow("formatName")));
                info.setDataType(cursor.getInt(cursor.getColumnIndexOrThrow("dataType")));
                info.setReMark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
                tasks.add(info);
            }
        }
        return tasks;
    }

    private static String now() {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString();
    }
}
