/*
 * Sends analytics events through StatService.onEvent, each with a count of 1 and a string map.
 * Unlike BReportClient there is no shared send step, so each method reads the login flag and the
 * saved wallet code from SharedPrefsHelper itself. The fields therefore differ per event:
 * reportEventWithParams and reportScanResult carry neither value, and reportPayResult carries the
 * wallet code but no login flag.
 */
package com.syvotia.evcharge.analytics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class BaiduStatReporter {

    /**
     * The holder class is loaded on first access, so the single reporter is created lazily and
     * only once.
     */
    public static class BaiduStatHolder {
        public static final BaiduStatReporter INSTANCE = new BaiduStatReporter(null);
    }

    /**
     * Nothing is kept from config; the holder passes null.
     */
    public BaiduStatReporter(StatsConfig config) {
    }


    public void reportEventWithParams(Context context, String eventName, String value, String extra) {
        Map<String, String> kv = new HashMap<>();

        kv.put("", eventName);
        kv.put("", value);
        kv.put("", extra);

        StatService.onEvent(context, "", "", 1, kv);
    }

    /**
     * ActivityLifecycleTracker calls this on each launch, next to BReportClient.reportEvent.
     */
    public void reportUserEvent(Context context, String value) {
        Map<String, String> kv = new HashMap<>();

        kv.put("", value);
        kv.put("", getLoginFlag());
        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));

        StatService.onEvent(context, "", "", 1, kv);
    }

    /**
     * Takes the same inputs as BReportClient.reportChargeEvent: the session seconds, launch type
     * and launch hour as text.
     */
    public void reportChargeEvent(Context context, String duration, String triggerType, String hour) {

        Map<String, String> kv = new HashMap<>();

        kv.put("", getLoginFlag());
        kv.put("", triggerType);
        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));
        kv.put("", duration);
        kv.put("", hour);

        StatService.onEvent(context, "", "", 1, kv);

    }

    public void reportScanResult(Context context, String activityName, boolean success, String brandId,
                                 String brandType, String qrCode, String errorCode) {
        Map<String, String> kv = new HashMap<>();

        kv.put("", brandType);
        // A successful scan is sent as 1 and a failed one as 0.
        kv.put("evc_scan_result", success ? "1" : "0");
        kv.put("", brandId);
        kv.put("", qrCode);
        kv.put("", errorCode);

        StatService.onEvent(context, "", "", 1, kv);
    }

    public void reportPayResult(Context context, boolean success, String erroCode) {

        Map<String, String> kv = new HashMap<>();

        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));
        kv.put("evc_pay_result", success ? "1" : "0");
        kv.put("", erroCode);

        StatService.onEvent(context, "", "", 1, kv);
    }


    public void reportBasicEvent(Context context) {
        Map<String, String> kv = new HashMap<>();

        kv.put("", getLoginFlag());
        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));

        StatService.onEvent(context, "", "", 1, kv);
    }

    public void reportSettings(Context context, boolean autoNotify,
                               boolean autoUpdate, boolean mobileUpdate) {
        Map<String, String> kv = new HashMap<>();
        kv.put("", getLoginFlag());
        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));
        kv.put("", autoNotify ? "1" : "0");
        kv.put("", autoUpdate ? "1" : "0");
        kv.put("", mobileUpdate ? "1" : "0");

        // Only the settings and feedback events pass a named event id and label to StatService.
        StatService.onEvent(context, "evc_setting", "evc_setting", 1, kv);
    }

    public void reportFeedback(Context context, String result, String feedId) {
        Map<String, String> kv = new HashMap<>();

        kv.put("", getLoginFlag());
        kv.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));
        kv.put("evc_feed_result", result);
        kv.put("", feedId);

        StatService.onEvent(context, "evc_feedback", "evc_feedback", 1, kv);
    }

    /**
     * Returns 1 once UserInfoManager reports the user info as loaded, else 0; it is read when each
     * event is built.
     */
    public final String getLoginFlag() {
        return UserInfoManager.getInstance().isInfoLoaded() ? "1" : "0";
    }


}
