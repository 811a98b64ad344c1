/*
 * Exposes the user_info table through a ContentProvider. onCreate builds the database helper, and
 * each CRUD call maps its URI to a table name through EvchargeUtils.getTableName and runs against
 * that helper's database inside a transaction. Only the user_info path, registered with code 7 in
 * the static block, maps to a table. Errors are logged and turned into default return values
 * instead of reaching the caller.
 */
package com.syvotia.evcharge.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class EvchargeProvider extends ContentProvider {
    /**
     * Static and public so that getType here and EvchargeUtils.getTableName match URIs against the
     * same registrations.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public EvchargeDbHelper dbHelper;

    public Context context;

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        // Stays 0 if the delete throws; -1 is returned only when the helper is missing.
        int num = 0;
        try {
            if (dbHelper == null) {
                Log.w("CouponProvider", "delete mDBHelper is null");
                return -1;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The finally block ends the transaction even when delete throws, so the database is
            // not left inside an open transaction.
            db.beginTransaction();
            try {
                num = db.delete(EvchargeUtils.getTableName(uri), whereClause, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.w("CouponProvider", "update error:" + e.getMessage());
        }
        return num;
    }

    @Override
    public String getType(Uri uri) {
        int uriCode = uriMatcher.match(uri);
        switch (uriCode) {
            // Code 7 is the user_info path; any other URI has no MIME type.
            case 7:
                return "vnd.android.cursor.item/user_info";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        try {
            if (dbHelper == null) {
                Log.w("CouponProvider", "insert mDBHelper is null");
                return null;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String tableName = EvchargeUtils.getTableName(uri);
            long rowId = db.insert(tableName, null, values);
            // SQLite insert returns -1 on failure, which leaves the result null; otherwise the URI
            // ends in the table name and the new row id, e.g. .../user_info/3.
            if (rowId != -1) {
                result = Uri.parse("content://com.syvotia.evcharge.database.EvchargeProvider/" + tableName + "/" + rowId);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.d("CouponProvider", " insert error:" + e.getMessage());
        }
        return result;
    }

    static {
        uriMatcher.addURI("com.syvotia.evcharge.database.EvchargeProvider", "user_info", 7);
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        // Opens coupon.db at schema version 7, so files at older versions go through
        // EvchargeDbHelper.onUpgrade on first access.
        dbHelper = new EvchargeDbHelper(context, "coupon.db", null, 7);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String whereClause, String[] whereArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            if (dbHelper == null) {
                Log.w("CouponProvider", "query mDBHelper is null");
                return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The cursor is returned after the transaction has ended; the caller owns it and must
            // close it.
            db.beginTransaction();
            try {
                String tableName = EvchargeUtils.getTableName(uri);
                cursor = db.query(tableName, projection, whereClause, whereArgs, null, null, sortOrder);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.w("CouponProvider", "query error:" + e.getMessage());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        int num = 0;
        try {
            if (dbHelper == null) {
                Log.w("CouponProvider", "update mDBHelper is null");
                return -1;
            }

            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // With null values the transaction ends without being marked successful, and 0 is
            // returned.
            if (values != null) {
                String tableName = EvchargeUtils.getTableName(uri);
                num = database.update(tableName, values, whereClause, whereArgs);
                database.setTransactionSuccessful();
            }
            database.endTransaction();

        } catch (Exception e) {
            Log.d("CouponProvider", " update error occurs : " + e.getMessage());
        }
        return num;
    }
}
