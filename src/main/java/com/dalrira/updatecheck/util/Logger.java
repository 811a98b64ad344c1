package com.dalrira.updatecheck.util;

import android.util.Log;

/**
 * Log output of the update check. Debug and info lines are written only in debug mode; warnings
 * and errors always.
 */
public class Logger {
    private static final String PREFIX = "UpdateCheck.";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(PREFIX + tag, "", e);
    }
}
