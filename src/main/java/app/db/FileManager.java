package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortetor.ip360.application.MyApplication;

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

    public synchronized void deleteByFilePath(String filePath) {
        helper.getWritableDatabase().delete(TABLE, "filePath = ?", new String[]{filePath});
    }

    public synchronized void deleteByResourceKind(int resourceKind) {
        helper.getWritableDatabase().delete(TABLE, "resourceKind = ?", new String[]{String.valueOf(resourceKind)});
    }
}
