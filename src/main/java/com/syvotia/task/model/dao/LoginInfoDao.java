package com.syvotia.task.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvotia.task.model.entity.LoginInfo;

/**
 * Reads and writes the stored logins. At most one row is marked as the current login.
 */
public class LoginInfoDao {

    /**
     * The current login, or null when nobody is logged in.
     */
    public static LoginInfo getCurrentLoginInfo(Context context) {
        SQLiteDatabase db = TaskDbHelper.getInstance(context).getReadableDatabase();
        try (Cursor cursor = db.query(TaskDbHelper.TABLE_LOGIN, null, "is_login = ?", new String[]{"1"},
                null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LoginInfo info = new LoginInfo();
            info.setAccountId(cursor.getInt(cursor.getColumnIndexOrThrow("account_id")));
            info.setOpenId(cursor.getString(cursor.getColumnIndexOrThrow("open_id")));
            info.setPlatform(cursor.getInt(cursor.getColumnIndexOrThrow("platform")));
            info.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            info.setIsNew(cursor.getInt(cursor.getColumnIndexOrThrow("is_new")));
            info.setgToken(cursor.getString(cursor.getColumnIndexOrThrow("g_token")));
            info.setAppId(cursor.getInt(cursor.getColumnIndexOrThrow("app_id")));
            info.setIsLogin(cursor.getInt(cursor.getColumnIndexOrThrow("is_login")));
            info.setRegisteredTime(cursor.getString(cursor.getColumnIndexOrThrow("registered_time")));
            return info;
        }
    }

    /**
     * Stores the login under its account id, replacing an earlier row of that account. When the
     * login is marked current, every other login stops being current.
     */
    public static void insertOrUpdateLoginInfo(Context context, LoginInfo info) {
        SQLiteDatabase db = TaskDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account_id", info.accountId);
        values.put("open_id", info.openId);
        values.put("platform", info.platform);
        values.put("data", info.data);
        values.put("is_new", info.isNew);
        values.put("g_token", info.gToken);
        values.put("app_id", info.appId);
        values.put("is_login", info.isLogin);
        values.put("registered_time", info.registeredTime);
        db.beginTransaction();
        try {
            if (info.isLogin == 1) {
                ContentValues notCurrent = new ContentValues();
                notCurrent.put("is_login", 0);
                db.update(TaskDbHelper.TABLE_LOGIN, notCurrent, "account_id != ?",
                        new String[]{String.valueOf(info.accountId)});
            }
            db.insertWithOnConflict(TaskDbHelper.TABLE_LOGIN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Leaves the stored logins in place but marks none as current.
     */
    public static void loginOut(Context context) {
        SQLiteDatabase db = TaskDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_login", 0);
        db.update(TaskDbHelper.TABLE_LOGIN, values, "is_login = ?", new String[]{"1"});
    }
}
