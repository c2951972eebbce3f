package com.nortetor.ip360;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and call log for the tests (Robolectric has no such providers): the tables
 * the app reads and writes, kept in SQLite as the device keeps them, under the authorities
 * com.android.contacts and call_log. A raw contact's display name (and sort key) comes from the
 * structured-name row given for it, and data/phones joins each phone row with its contact.
 */
public class PhoneProviders extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers both providers for this test (Robolectric drops them after it). */
    public static void install() {
        Robolectric.setupContentProvider(PhoneProviders.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProviders.class, CallLog.AUTHORITY);
    }

    /** A contact with one number; sortKey is what the device sorts it by (the pinyin of a Chinese name). */
    public static void addContact(ContentResolver resolver, String name, String sortKey, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("sort_key", sortKey);
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** A call in the log, made now. */
    public static void addCall(ContentResolver resolver, String number, int type, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, seconds);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, sort_key TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT, data2 TEXT)");
        db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.data1 AS data1, d.data2 AS data2,"
                + " d.raw_contact_id AS raw_contact_id, d.raw_contact_id AS contact_id,"
                + " r.display_name AS display_name, r.sort_key AS sort_key"
                + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id WHERE d.mimetype = '"
                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER,"
                + " duration INTEGER, date INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        switch (uri.getPath()) {
            case "/raw_contacts": return "raw_contacts";
            case "/data": return "data";
            case "/data/phones": return "phones";
            case "/calls": return "calls";
            default: throw new IllegalArgumentException("no table for " + uri);
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), "_id", values);
        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(
                values.getAsString(ContactsContract.Data.MIMETYPE))) {
            String name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            if (name == null) {
                name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
            }
            db.execSQL("UPDATE raw_contacts SET display_name = ?, sort_key = ? WHERE _id = ?",
                    new Object[]{name, name, values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
