/*
 * Constants naming the database file, the user_info table, its content Uri and MIME type, and the
 * match code used for that table.
 */
package com.syvotia.evcharge.database;

import android.net.Uri;

public class EvchargeDataBase {
    public static final String SES_DB = "coupon.db";
    public static final String TABLE_USER_INFO = "user_info";

    public static final String AUTHORITY = "com.syvotia.evcharge.database.EvchargeProvider";
    public static final String CONTENT_AUTHORITY = "content://" + AUTHORITY + "/";
    public static final Uri CONTENT_URI_USER_INFO = Uri.parse(CONTENT_AUTHORITY + TABLE_USER_INFO);

    private static final String CONTENT_TYPE_BASE = "vnd.android.cursor.item/";
    public static final String CONTENT_TYPE_USER_INFO = CONTENT_TYPE_BASE + TABLE_USER_INFO;

    /**
     * DataBaseManager.getTableName maps this match code to TABLE_USER_INFO.
     */
    public static final int ID_USER_INFO = 7;
}
