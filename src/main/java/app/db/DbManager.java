package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.DbBean;

/**
 * Evidence details kept on the device, one table per kind (e.g. IP360_media_detail), one row per
 * pkValue holding the record as JSON. A downloaded evidence has its row in IP360_media_detail, with
 * the local file as resourceUrl.
 */
public class DbManager {

    private static final String MEDIA_DETAIL = "IP360_media_detail";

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

    private SQLiteDatabase table(String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (pkValue TEXT PRIMARY KEY, data TEXT)");
        return db;
    }

    /** Stores the record in the table, replacing the one with the same pkValue. */
    public synchronized void save(DbBean bean, String table) {
        ContentValues values = new ContentValues();
        values.put("pkValue", bean.getPkValue());
        values.put("data", JSON.toJSONString(bean));
        table(table).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The downloaded evidence with this pkValue, or null. */
    public synchronized DbBean findByPk(int pkValue) {
        try (Cursor cursor = table(MEDIA_DETAIL).query(MEDIA_DETAIL, new String[]{"data"}, "pkValue = ?",
                new String[]{String.valueOf(pkValue)}, null, null, null)) {
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), DbBean.class) : null;
        }
    }

    public DbBean findByPkValue(int pkValue) {
        return findByPk(pkValue);
    }

    public DbBean getById(int pkValue) {
        return findByPk(pkValue);
    }

    public DbBean queryByPkValue(int pkValue) {
        return findByPk(pkValue);
    }

    /** Removes the record with this pkValue from the table. */
    public synchronized void deleteByPk(String table, int pkValue) {
        table(table).delete(table, "pkValue = ?", new String[]{String.valueOf(pkValue)});
    }

    public void delete(String table, int pkValue) {
        deleteByPk(table, pkValue);
    }

    public void deleteById(int pkValue) {
        deleteByPk(MEDIA_DETAIL, pkValue);
    }
}
