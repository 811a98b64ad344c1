/*
 * Maps a content Uri to its SQLite table name by switching on the provider's uriMatcher code,
 * returning null for any unmatched Uri.
 */
package com.syvotia.evcharge.database;

import android.net.Uri;

/**
 * 数据库管理帮助类
 */
public class DataBaseManager {



    /**
     * 根据uri获得表名称
     */
    public static String getTableName(Uri uri) {
        String tableName = null;
        switch (EvchargeProvider.uriMatcher.match(uri)) {

            case EvchargeDataBase.ID_USER_INFO:
                tableName = EvchargeDataBase.TABLE_USER_INFO;
                break;
        }

        return tableName;

    }

}
