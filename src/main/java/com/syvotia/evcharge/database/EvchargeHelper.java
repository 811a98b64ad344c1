/*
 * Creates and upgrades the user_info SQLite table. The framework calls onCreate for a new
 * database, and calls onUpgrade when the stored version is lower than the version passed to the
 * constructor. Schema errors in both callbacks are logged and swallowed, so a failed statement
 * leaves the table as it was.
 */
package com.syvotia.evcharge.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EvchargeHelper extends SQLiteOpenHelper {

    private static final String TAG = "CouponOpenHelper";

    private static final String INTEGER_TYPE = " INTEGER NOT NULL";
    private static final String INTEGER_ID_TYPE = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
    private static final String TEXT_TYPE = " TEXT";
    private static final String TEXT_TYPE_NOT_NULL = " TEXT NOT NULL ";
    private static final String COMMA_SEP = ",";
    /**
     * IF NOT EXISTS lets onCreate run against a database that already holds the table without
     * failing.
     */
    private static final String CREATE_DB_HEADER = "CREATE TABLE IF NOT EXISTS ";
    /**
     * user information table
     */
    public static final String CREATE_TABLE_USER_INFO = CREATE_DB_HEADER
            + EvchargeDataBase.TABLE_USER_INFO
            + " (_id"
            + INTEGER_ID_TYPE
            + UserInfoEntity.MODIFY_DATE
            + INTEGER_TYPE
            + COMMA_SEP
            + UserInfoEntity.DATA
            + TEXT_TYPE_NOT_NULL
            + COMMA_SEP
            + UserInfoEntity.USERID
            + TEXT_TYPE_NOT_NULL
            + COMMA_SEP
            + UserInfoEntity.STATUS
            + INTEGER_TYPE
            + ");";


    public EvchargeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        try {

            db.execSQL(CREATE_TABLE_USER_INFO);

        } catch (Exception e) {

            Log.w(TAG, "onCreate error:" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //从版本5升到版本6需要做特殊操作
        if (oldVersion <= 5 && newVersion >= 6) {
            // Runs only when the upgrade spans from version 5 or lower to 6 or higher: 4 to 7 runs
            // it, while 6 to 7 does nothing. It adds the userid and status columns, which onCreate
            // already includes for new installs. Both statements share one try, so if the first
            // ALTER fails the second is skipped.
            try {
                db.execSQL("ALTER TABLE " + EvchargeDataBase.TABLE_USER_INFO + " ADD " + UserInfoEntity.USERID
                        + " TEXT DEFAULT 0");
                db.execSQL("ALTER TABLE " + EvchargeDataBase.TABLE_USER_INFO + " ADD " + UserInfoEntity.STATUS
                        + " INT DEFAULT 0");

            } catch (Exception e) {
                Log.w(TAG, "onUpgrade error:" + e.getMessage());
            }
        }
    }
}
