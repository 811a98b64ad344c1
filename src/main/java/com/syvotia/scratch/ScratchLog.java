/*
 * Static helpers that prefix each message with its tag in brackets and send it under one shared
 * log tag through BLog, at the level the method names.
 */
package com.syvotia.scratch;

import com.syvotia.common.utils.BLog;

public class ScratchLog {

    private static final String SCRATCH_TAG = "Scratch";

    /**
     * Logs at debug level, split into chunks of at most 3900 characters (up to 100 chunks).
     */
    public static void logChunked(String tag, String msg) {
        // The prefix counts toward the chunk length, so even an empty msg yields exactly one log
        // line.
        String chunkedMsg = "[" + tag + "] ==> " + msg;
        int max = chunkedMsg.length();
        int size = 3900;
        int count = 0;
        int from = 0;
        int to = size;
        // Example: an 8000-character prefixed message logs [0,3900), then [3900,7800), then
        // [7800,8000) and stops; after 100 full chunks the loop ends, so text past 390000
        // characters is not logged.
        while (count < 100) {
            if (max > to) {
                BLog.d(SCRATCH_TAG, chunkedMsg.substring(from, to));
            } else {
                BLog.d(SCRATCH_TAG, chunkedMsg.substring(from, max));
                break;
            }
            count++;
            from = to;
            to += size;
        }
    }

    public static void logVerbose(String tag, String msg) {
        BLog.v(SCRATCH_TAG, "[" + tag + "] ==> " + msg);
    }

    public static void logInfo(String tag, String msg) {
        BLog.i(SCRATCH_TAG, "[" + tag + "] ==> " + msg);
    }

    public static void logWarning(String tag, String msg) {
        BLog.w(SCRATCH_TAG, "[" + tag + "] ==> " + msg);
    }

    public static void logError(String tag, String msg) {
        BLog.e(SCRATCH_TAG, "[" + tag + "] ==> " + msg);
    }
}
