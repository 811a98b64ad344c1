package com.dalrira.news.utils;

import android.util.Log;

import com.syvotia.common.utils.CommonUtils;

/**
 * Log output of the news module. Messages are format strings; debug and log lines are written only
 * while the app's debug log switch is on, errors always.
 */
public class NewsLogger {

    public static void log(String tag, String format, Object[] args) {
        if (CommonUtils.isLogDebugMode()) {
            Log.i(tag, format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (CommonUtils.isLogDebugMode()) {
            Log.d(tag, format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object[] args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
