/*
 * Sends welfare-module log calls to BLog under one fixed tag, "Welfare", and folds any custom tag
 * into the message as a "[tag] ==> " prefix. Debug messages with a custom tag go through
 * logDebugChunked, which splits them into pieces of at most MAX_LOG_LENGTH characters.
 */
package com.syvotia.welfare;

import com.syvotia.common.utils.BLog;

/**
 * log
 */
public class WelfareLog {
    public static String getLogTag() {
        return "Welfare";
    }

    public static void logDebug(String message) {
        BLog.d(getLogTag(), message);
    }

    public static void logDebugWithTag(String customTag, String message) {
        message = "[" + customTag + "] ==> " + message;
        // 分段打印
        logDebugChunked(getLogTag(), message);
    }

    /**
     * Public and mutable, so changing it alters the chunk size of every later chunked debug log.
     */
    public static int MAX_LOG_LENGTH = 3900;

    /**
     * Example: an 8000-character message prints [0,3900), [3900,7800) and then [7800,8000). The
     * loop stops after 100 chunks, so text beyond 390000 characters is not printed. An empty
     * message prints one empty line.
     */
    public static void logDebugChunked(String tag, String message) {
        int maxLoop = 100;
        int total = message.length();
        int beginIndex = 0;
        // endIndex starts at the shorter of the message length and the limit, so a short message
        // is printed whole on the first pass.
        int endIndex = (message.length() < MAX_LOG_LENGTH) ? message.length() : MAX_LOG_LENGTH;
        for (int i = 0; i < maxLoop; i++) {
            if (total <= endIndex) {
                BLog.d(tag, message.substring(beginIndex, total));
                break;
            }
            BLog.d(tag, message.substring(beginIndex, endIndex));
            beginIndex = endIndex;
            endIndex += MAX_LOG_LENGTH;
        }
    }

    public static void logError(String message) {
        BLog.e(getLogTag(), message);
    }

    public static void logErrorWithTag(String customTag, String message, Throwable e) {
        message = "[" + customTag + "] ==> " + message;
        BLog.e(getLogTag(), message, e);
    }

    public static void logErrorWithTagged(String customTag, String message) {
        message = "[" + customTag + "] ==> " + message;
        BLog.e(getLogTag(), message);
    }

    public static void logInfo(String message) {
        BLog.i(getLogTag(), message);
    }

    public static void logInfoWithTag(String customTag, String message) {
        message = "[" + customTag + "] ==> " + message;
        BLog.i(getLogTag(), message);
    }

    public static void logVerbose(String message) {
        BLog.v(getLogTag(), message);
    }

    public static void logVerboseWithTag(String customTag, String message) {
        message = "[" + customTag + "] ==> " + message;
        BLog.v(getLogTag(), message);
    }

    public static void logWarn(String message) {
        BLog.w(getLogTag(), message);
    }

    public static void logWarnWithTag(String customTag, String message)
    {
        message = "[" + customTag + "] ==> " + message;
        BLog.w(getLogTag(), message);
    }
}
