/*
 * Assorted welfare helpers: hour-of-day checks for task time windows, count and ratio formatting,
 * interaction-ad loading through InteractionAdManager, and a local broadcast of the video mask
 * state.
 */
package com.syvotia.welfare;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvotia.welfare.ads.WelfareInteractionAds;
import com.syvotia.welfare.bean.Tasks;

import java.text.DecimalFormat;
import java.util.Calendar;

public class WelfareUtils {
    public static final String TAG = "Utilities";

    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        WelfareLog.logDebugWithTag( TAG, "currentTime = " + currentTime);
        return currentTime;
    }

    public static String formatCount(int count) {

        // Only counts above 100000 are scaled: 123456 becomes "12.35万", while 100000 stays
        // "100000".
        if (count > 100000) {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(count / 10000f).concat("万");
        } else {
            return "" + count;
        }
    }

    /**
     * 用于求x/y比例
     */
    public static String formatRatio(int x, int y) {
        // A zero divisor returns "0" instead of dividing; otherwise 1 and 3 give "0.33".
        if (y != 0) {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(x / (float) y);
        } else {
            return "0";
        }
    }

    public static void loadInteractionAds(Context context, WelfareInteractionAds.Type position) {
        InteractionAdManager.getInstance(context)
                .loadAd(position);
    }

    public static void requestInteractionAds(Context context, WelfareInteractionAds.Type position) {
        // Makes the same call as loadInteractionAds.
        InteractionAdManager.getInstance(context)
                .loadAd(position);
    }

    /**
     * 发送videoMask的状态广播
     */
    public static void sendVideoMaskStatus(Context context, boolean complete) {
        // Receivers must register for this exact action and read the boolean extra
        // "video_mask_status"; LocalBroadcastManager delivers only inside this process.
        Intent intent = new Intent("BROADCAST_ACTION_VIDEO_MASK_ACTION");
        intent.putExtra("video_mask_status", complete);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isInTaskTimeWindow(Tasks task) {
        int startHour = task.getLimits();
        int endHour = task.getLimitsMax();
        int currHour = getCurrentHour();
        // Both ends are inclusive by hour: limits 9 and limitsMax 18 match 9:00 through 18:59. A
        // window that crosses midnight, such as 22 to 2, never matches.
        if (currHour >= startHour && currHour <= endHour) {
            return true;
        } else {
            return false;
        }
    }
}
