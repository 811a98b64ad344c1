/*
 * Creates and upgrades the local SQLite database that holds the user_info table served by
 * EvchargeProvider; schema errors are logged rather than thrown.
 */
package com.syvotia.evcharge.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EvchargeDbHelper extends SQLiteOpenHelper {


    public static final String TABLE_USER_INFO = "user_info";

    /**
     * Columns are the autoincrement _id plus modifyDate, d, id and status, all NOT NULL; IF NOT
     * EXISTS keeps a repeated create from failing.
     */
    private static final String CREAT_TABLE_USER_INFO = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "modifyDate INTEGER NOT NULL," +
            "d TEXT NOT NULL ," +
            "id TEXT NOT NULL ," +
            "status INTEGER NOT NULL" + ");";

    public EvchargeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase originalDb) {
        try {
            originalDb.execSQL(CREAT_TABLE_USER_INFO);
        } catch (Exception e) {
            Log.w("EvchargeHelper", "onCreate error:" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only for upgrades that cross from version 5 or below to 6 or above, e.g. 4 to 7,
        // adding id and status with default 0; if the first ALTER throws, the second is not
        // attempted.
        if (oldVersion <= 5 && newVersion >= 6) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_USER_INFO + " ADD id TEXT DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_USER_INFO + " ADD status INT DEFAULT 0");
            } catch (Exception ep) {
                Log.w("EvchargeHelper", "onUpgrade error:" + ep.getMessage());
            }
        }
    }
}
