package com.nortetor.ip360.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named SharedPreferences file. getValue takes a type code:
 * 0 String (default ""), 1 boolean (default false), 2 int (default 0).
 */
public class SharedPrefsHelper {

    public static Object getValue(Context context, String fileName, String key, int type) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        switch (type) {
            case 0:
                return sp.getString(key, "");
            case 1:
                return sp.getBoolean(key, false);
            case 2:
                return sp.getInt(key, 0);
            default:
                return null;
        }
    }

    /**
     * A boolean in place of the type code is the default of a boolean value.
     */
    public static Object getValue(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * Stores the value under the type it has; a null value removes the key.
     */
    public static void saveValue(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
