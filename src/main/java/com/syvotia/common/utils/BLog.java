package com.syvotia.common.utils;

import android.util.Log;

/**
 * Logging of the base layer over android.util.Log. Verbose and debug lines are written only while
 * LOG_SWITCH is on; info, warning and error lines always are.
 */
public class BLog {

    private static final String DEFAULT_TAG = "Bricks";

    /**
     * Set by init() from the debug log switch (system property debug.bricks.log.enable).
     */
    public static boolean LOG_SWITCH = false;

    public static void init() {
        LOG_SWITCH = CommonUtils.isLogDebugMode();
    }

    public static void v(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
