package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.provider.ProviderUris;

import java.util.ArrayList;
import java.util.List;

import app.model2.FileInfo;

/**
 * The evidence files kept on the device (table IP360_file): each file's path, its resource kind
 * and the file's record as JSON. The resource kind is the record's own number, given by save; a
 * record saved here is a local record (state 4) until it is handed to the upload. Each change is
 * told at ProviderUris.uploadLogUri + "/up".
 */
public class FileManager {

    private static final String TABLE = "IP360_file";

    private static FileManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private FileManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "ip360_file.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (filePath TEXT, resourceKind INTEGER, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized FileManager getInstance() {
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new FileManager(MyApplication.getInstance());
        }
        return instance;
    }

    /** Every file kept, from its record; a file without one has only its path. */
    public synchronized List<FileInfo> getFileList() {
        List<FileInfo> files = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                FileInfo file = data == null ? null : JSON.parseObject(data, FileInfo.class);
                if (file == null) {
                    file = new FileInfo();
                }
                // The JSON keeps getTaskId (the resource id) under "taskId", which reads back
                // through setTaskId.
                file.setResourceId(file.getTaskId2());
                file.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                file.setResourceKind(cursor.getInt(cursor.getColumnIndexOrThrow("resourceKind")));
                files.add(file);
            }
        }
        return files;
    }

    /** The files of one evidence type (50001 photo, 50002 audio, ...). */
    public List<FileInfo> getFiles(int type) {
        List<FileInfo> files = new ArrayList<>();
        for (FileInfo file : getFileList()) {
            if (file.getType() == type) {
                files.add(file);
            }
        }
        return files;
    }

    /** Keeps a new local record (state 4) under a resource kind of its own, which it is given. */
    public void save(FileInfo file) {
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            int kind;
            try (Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(resourceKind), 0) + 1 FROM " + TABLE, null)) {
                cursor.moveToFirst();
                kind = cursor.getInt(0);
            }
            file.setResourceKind(kind);
            file.setStatus(4);
            ContentValues values = new ContentValues();
            values.put("filePath", file.getFilePath());
            values.put("resourceKind", kind);
            values.put("data", JSON.toJSONString(file));
            db.insert(TABLE, null, values);
        }
        changed();
    }

    /** Writes the record again (its name or task id changed); it is found by its resource kind. */
    public void update(FileInfo file) {
        ContentValues values = new ContentValues();
        values.put("filePath", file.getFilePath());
        values.put("data", JSON.toJSONString(file));
        synchronized (this) {
            helper.getWritableDatabase().update(TABLE, values, "resourceKind = ?",
                    new String[]{String.valueOf(file.getResourceKind())});
        }
        changed();
    }

    /** Gives the record of this file the new name. */
    public void updateFilePath(String fileName, String filePath) {
        for (FileInfo file : getFileList()) {
            if (filePath != null && filePath.equals(file.getFilePath())) {
                file.setFileName(fileName);
                update(file);
            }
        }
    }

    public void deleteByFilePath(String filePath) {
        synchronized (this) {
            helper.getWritableDatabase().delete(TABLE, "filePath = ?", new String[]{filePath});
        }
        changed();
    }

    public void deleteByResourceKind(int resourceKind) {
        synchronized (this) {
            helper.getWritableDatabase().delete(TABLE, "resourceKind = ?", new String[]{String.valueOf(resourceKind)});
        }
        changed();
    }

    public void delete(int resourceKind) {
        deleteByResourceKind(resourceKind);
    }

    public void removeFile(int resourceKind) {
        deleteByResourceKind(resourceKind);
    }

    private void changed() {
        context.getContentResolver().notifyChange(Uri.parse(ProviderUris.uploadLogUri + "/up"), null);
    }
}
