/*
 * Reads and writes the profile_info table through the shared TaskDbHelper. To read, it first asks
 * LoginInfoDao for the row whose is_login is 1, then looks up the profile under that row's account
 * id, so a profile can be read only while its account is the current login. Writes do not check
 * the login and go straight in by account id.
 */
package com.syvotia.task.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvotia.task.model.entity.LoginInfo;
import com.syvotia.task.model.entity.ProfileInfo;

/**
 * Reads and writes the stored profiles, one per account.
 */
public class ProfileInfoDao {

    /**
     * The profile of the current login; null when nobody is logged in or the account has no
     * stored profile.
     */
    public static ProfileInfo getCurrentLoginProfileInfo(Context context) {
        // When no login row is marked current, the profile table is not queried at all.
        LoginInfo loginInfo = LoginInfoDao.getCurrentLoginInfo(context);
        if (loginInfo == null) {
            return null;
        }
        SQLiteDatabase db = TaskDbHelper.getInstance(context).getReadableDatabase();
        // account_id is the primary key of profile_info, so at most one row can match and the
        // limit of "1" only bounds the read.
        try (Cursor cursor = db.query(TaskDbHelper.TABLE_PROFILE, null, "account_id = ?",
                new String[]{String.valueOf(loginInfo.getAccountId())}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ProfileInfo info = new ProfileInfo();
            // Columns are found by name, so getColumnIndexOrThrow throws IllegalArgumentException
            // if the table made in TaskDbHelper lacks one of them.
            info.setAccountId(cursor.getInt(cursor.getColumnIndexOrThrow("account_id")));
            info.setNickName(cursor.getString(cursor.getColumnIndexOrThrow("nick_name")));
            info.setAge(cursor.getInt(cursor.getColumnIndexOrThrow("age")));
            info.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("sex")));
            info.setHeaderImg(cursor.getString(cursor.getColumnIndexOrThrow("header_img")));
            info.setBirthday(cursor.getString(cursor.getColumnIndexOrThrow("birthday")));
            info.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            info.setLocalHeadImg(cursor.getString(cursor.getColumnIndexOrThrow("local_head_img")));
            return info;
        }
    }

    /**
     * Stores the profile under its account id, replacing an earlier one.
     */
    public static void insertOrUpdateProfileInfo(Context context, ProfileInfo info) {
        SQLiteDatabase db = TaskDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account_id", info.getAccountId());
        values.put("nick_name", info.getNickName());
        values.put("age", info.getAge());
        values.put("sex", info.getSex());
        values.put("header_img", info.getHeaderImg());
        values.put("birthday", info.getBirthday());
        values.put("username", info.getUsername());
        values.put("local_head_img", info.getLocalHeadImg());
        // CONFLICT_REPLACE deletes any row with the same account_id before inserting this one, so
        // a string left null in info becomes null in the table instead of keeping the stored
        // value.
        db.insertWithOnConflict(TaskDbHelper.TABLE_PROFILE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
