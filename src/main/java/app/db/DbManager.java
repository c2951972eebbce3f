package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.DbBean;

/**
 * Evidence details kept on the device, one table per kind (e.g. IP360_media_detail), one row per
 * pkValue holding the record as JSON.
 */
public class DbManager {

    private static DbManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DbManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "ip360_detail.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbManager getInstance() {
        if (instance == null || instance.context != MyApplication.getInstance()) {
            instance = new DbManager(MyApplication.getInstance());
        }
        return instance;
    }

    /** Stores the record in the table, replacing the one with the same pkValue. */
    public synchronized void save(DbBean bean, String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (pkValue TEXT PRIMARY KEY, data TEXT)");
        ContentValues values = new ContentValues();
        values.put("pkValue", bean.getPkValue());
        values.put("data", JSON.toJSONString(bean));
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
