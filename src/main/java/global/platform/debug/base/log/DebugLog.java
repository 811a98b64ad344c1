package global.platform.debug.base.log;

import android.util.Log;

/**
 * Debug output of the platform layer. Messages passed to log() are format strings.
 */
public class DebugLog {

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
