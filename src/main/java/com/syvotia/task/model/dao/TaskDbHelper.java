/*
 * Opens the SQLite database of logins and profiles through one process-wide helper. Both DAOs take
 * their readable or writable database from getInstance, and onCreate builds both tables the first
 * time the file is created.
 */
package com.syvotia.task.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account database: the logins and the profiles, both keyed by account id.
 */
class TaskDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "bricks_task.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_LOGIN = "login_info";
    static final String TABLE_PROFILE = "profile_info";

    /**
     * It is volatile so that the double-checked locking in getInstance shows other threads a fully
     * built helper.
     */
    private static volatile TaskDbHelper instance;

    static TaskDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskDbHelper.class) {
                if (instance == null) {
                    // The application context is kept so that the singleton does not hold on to
                    // the first caller's activity.
                    instance = new TaskDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private TaskDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account_id is the primary key in both tables, which is what makes the DAOs'
        // CONFLICT_REPLACE inserts act as insert-or-update per account.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " ("
                + "account_id INTEGER PRIMARY KEY, "
                + "open_id TEXT, "
                + "platform INTEGER, "
                + "data TEXT, "
                + "is_new INTEGER, "
                + "g_token TEXT, "
                + "app_id INTEGER, "
                + "is_login INTEGER, "
                + "registered_time TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PROFILE + " ("
                + "account_id INTEGER PRIMARY KEY, "
                + "nick_name TEXT, "
                + "age INTEGER, "
                + "sex INTEGER, "
                + "header_img TEXT, "
                + "birthday TEXT, "
                + "username TEXT, "
                + "local_head_img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
