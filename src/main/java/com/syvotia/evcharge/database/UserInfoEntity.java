package com.syvotia.evcharge.database;

/**
 * These strings are the real column names, so renaming one changes the schema the helper creates.
 */
public class UserInfoEntity {
    public static final String ID = "_id";//int
    public static final String MODIFY_DATE = "modifyDate";//long
    public static final String DATA = "d";//user info json
    public static final String USERID = "id";//userid
    public static final String STATUS = "status";// login status
}
