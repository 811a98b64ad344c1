// Stand-in for the QDAS statistics SDK (not served): events, pages and errors are recorded in memory
// (where the SDK would keep them for upload) and logged.
package com.qihoo.sdk.report;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QHStatAgent {
    private static final String TAG = "QHStatAgent";
    private static boolean loggingEnabled;
    private static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public enum DataUploadLevel { L5, L9 }

    public enum SamplingPlan { B }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTags(Context context, String tags) {
        log("tags " + tags);
    }

    public static void setChannel(Context context, String channel) {
        log("channel " + channel);
    }

    public static void init(Context context) {
        log("init");
    }

    /** The device's m2 id: none without the SDK's device service. */
    public static String getM2(Context context) {
        return "";
    }

    public static void openActivityDurationTrack(Context context, boolean open) {
    }

    public static void onEvent(Context context, String eventId, Map map, int count, DataUploadLevel level, SamplingPlan plan) {
        log("event " + eventId + " " + map);
    }

    public static void onPageStart(Context context, String page) {
        log("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end " + page);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onError(Context context, String error) {
        log("error " + error);
    }

    /** What was reported so far, in order: "event ID {params}", "page start P", "page end P", "error E"... */
    public static List<String> recorded() {
        return RECORDED;
    }

    private static void log(String msg) {
        RECORDED.add(msg);
        if (loggingEnabled) {
            Log.d(TAG, msg);
        }
    }
}
