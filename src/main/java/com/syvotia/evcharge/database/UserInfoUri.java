/*
 * Content URI for the user_info table, matching the path EvchargeProvider registers.
 */
package com.syvotia.evcharge.database;

import android.net.Uri;

public class UserInfoUri {
    public static final Uri CONTENT_URI = Uri.parse("content://com.syvotia.evcharge.database.EvchargeProvider/user_info");
}
