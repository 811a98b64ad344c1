package bricks.videofeed;

import android.content.Context;

import com.syvotia.report.BReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the feed's events through BReport with the feed's common parameters.
 */
public class AdEventTracker {
    /** Set up by VideoFeedFragment.onCreate and added to every event. */
    public static final Map<String, String> commonParams = new HashMap<>();

    /** Events cannot go out before the feed was initialized. */
    public static boolean isBlocked() {
        return BuildFlags.appContext == null;
    }

    public static void report(String event, Map<String, String> params) {
        Context context = BuildFlags.appContext;
        if (context == null) {
            return;
        }
        BReport.get().onEvent(context, event, params);
    }

    /** An ad (or Kuaishou video) started to play. */
    public static void reportStart(String requestId) {
        reportPlay("startSmallvideoAd", requestId);
    }

    /** An ad (or Kuaishou video) played to its end. */
    public static void reportEnd(String requestId) {
        reportPlay("endSmallvideoAd", requestId);
    }

    private static void reportPlay(String event, String requestId) {
        if (isBlocked()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("request_id", requestId);
        params.putAll(commonParams);
        report(event, params);
    }
}
