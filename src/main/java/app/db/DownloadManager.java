package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.format.DateFormat;

import com.nortetor.ip360.application.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.model2.FileInfo;

/**
 * The log of upload and download tasks (table updownloadlog): each task's file, object key, state
 * and update time. speed holds how many status checks of the task have failed. A task is found by
 * its task id (the evidence's pkValue once the server has it) or by its file path.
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
                        + " type INTEGER, speed INTEGER DEFAULT 0, time TEXT)");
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

    /** Every task, uploads and downloads; each one's resource id is its task id. */
    public List<FileInfo> getTaskList() {
        List<FileInfo> tasks = getUploadTasks();
        tasks.addAll(getDownloadTasks());
        for (FileInfo task : tasks) {
            task.setResourceId(task.getTaskId2());
        }
        return tasks;
    }

    /** Removes the task with this id; the lists that watch the upload log are told. */
    public synchronized void delete(String taskId) {
        helper.getWritableDatabase().delete(TABLE, "taskId = ?", new String[]{taskId});
        context.getContentResolver().notifyChange(
                Uri.parse("content://" + context.getPackageName() + ".MyContentProvider/updownloadlog/up"), null);
    }

    /** The task with this id, or null. */
    public FileInfo getFileInfo(int taskId) {
        List<FileInfo> tasks = query("taskId = ?", String.valueOf(taskId));
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /** Adds the upload task, or replaces the one with the same task id. */
    public synchronized void saveUploadRecord(String filePath, String fileName, String fileSize, int position,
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
        values.put("time", now());
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(TABLE, values, "taskId = ? AND direction = ?", new String[]{String.valueOf(taskId), UP}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /** Sets the state of the task with this id; time, when given, as its update time. */
    public void updateByType(String status, String taskId, String time) {
        update("taskId = ?", taskId, Integer.parseInt(status), time, null);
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

    private synchronized void update(String where, String arg, int status, String time, Integer speed) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        if (time != null) {
            values.put("time", time);
        }
        if (speed != null) {
            values.put("speed", speed);
        }
        helper.getWritableDatabase().update(TABLE, values, where, new String[]{arg});
    }

    private synchronized List<FileInfo> query(String where, String arg) {
        List<FileInfo> tasks = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, where, new String[]{arg},
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                info.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("taskId")));
                info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                info.setFileSize(cursor.getString(cursor.getColumnIndexOrThrow("fileSize")));
                info.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
                info.setObjectKey(cursor.getString(cursor.getColumnIndexOrThrow("objectKey")));
                info.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                info.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                info.setSpeed(cursor.getInt(cursor.getColumnIndexOrThrow("speed")));
                info.setFileTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                tasks.add(info);
            }
        }
        return tasks;
    }

    private static String now() {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString();
    }
}
