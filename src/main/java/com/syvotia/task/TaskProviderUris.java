/*
 * Builds content provider URIs from the app's package name plus .bricks.task, with paths for
 * login, logout and profile info.
 */
package com.syvotia.task;

import android.net.Uri;

public class TaskProviderUris {
    /**
     * Computed when the class loads, so TaskContextHolder must already resolve an app context the
     * first time these fields are touched.
     */
    public static final String AUTHORITY = TaskContextHolder.getAppContext().getPackageName() + ".bricks.task";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    //登录相关URI
    public static final class LoginUris {
        public static final Uri LOGIN_URI = Uri.withAppendedPath(CONTENT_URI, "login");
        public static final Uri LOGIN_OUT_URI = Uri.withAppendedPath(CONTENT_URI, "login_out");
    }

    public static final class ProfileUris {
        public static final Uri PROFILE_INFO_URI = Uri.withAppendedPath(CONTENT_URI, "profile_info");
    }
}
