package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.nortetor.ip360.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import app.model2.FileInfo;

/**
 * The evidence files kept on the device (table IP360_file): each file's path, its resource kind
 * and the file's record as JSON.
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
                file.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                file.setResourceKind(cursor.getInt(cursor.getColumnIndexOrThrow("resourceKind")));
                files.add(file);
            }
        }
        return files;
    }

    public synchronized void deleteByFilePath(String filePath) {
        helper.getWritableDatabase().delete(TABLE, "filePath = ?", new String[]{filePath});
    }

    public synchronized void deleteByResourceKind(int resourceKind) {
        helper.getWritableDatabase().delete(TABLE, "resourceKind = ?", new String[]{String.valueOf(resourceKind)});
    }

    /**
     * Keeps the record of a file: a record without a resource kind gets the next free one (its id
     * here); one that has it replaces its earlier row.
     */
    public synchronized void save(FileInfo file) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (file.getResourceKind() == 0) {
            try (Cursor cursor = db.rawQuery("SELECT MAX(resourceKind) FROM " + TABLE, null)) {
                file.setResourceKind(cursor.moveToFirst() ? cursor.getInt(0) + 1 : 1);
            }
        }
        ContentValues values = new ContentValues();
        values.put("filePath", file.getFilePath());
        values.put("resourceKind", file.getResourceKind());
        values.put("data", JSON.toJSONString(file));
        String[] args = {String.valueOf(file.getResourceKind())};
        if (db.update(TABLE, values, "resourceKind = ?", args) == 0) {
            db.insert(TABLE, null, values);
        }
    }
}
