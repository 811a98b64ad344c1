package com.dalrira.lib.xutils.log;

import android.content.Context;
import android.util.Log;

/**
 * Shared log output of the dalrira libraries. A message with arguments is a String.format
 * pattern. Lines below the configured level (an android.util.Log priority, WARN until set) are
 * dropped.
 */
public class LogUtils {
    private static volatile int level = Log.WARN;
    private static final Config CONFIG = new Config();

    /**
     * Level settings; the context is not kept.
     */
    public static Config config(Context context) {
        return CONFIG;
    }

    public static class Config {
        public Config setLevel(int level) {
            LogUtils.level = level;
            return this;
        }
    }

    public static void log(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    /**
     * An exception with its stack trace, at error level.
     */
    public static void logException(Throwable e, String tag) {
        if (Log.ERROR >= level) {
            Log.e(tag, String.valueOf(e), e);
        }
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        if (priority < level) {
            return;
        }
        String text = msg;
        if (args != null && args.length > 0) {
            text = String.format(msg, args);
        }
        Log.println(priority, tag, String.valueOf(text));
    }
}
