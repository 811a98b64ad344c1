package bricks.channel.sdk.internal;

import android.util.Log;

/**
 * Log output of the channel check, off unless switched on.
 */
public class ChannelLogger {

    private static final String TAG = "ChannelCheck";

    /**
     * Global switch for all channel log output.
     */
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
