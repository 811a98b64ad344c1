/*
 * Builds analytics events as string maps and passes them to BReport. Most public report methods
 * put in their own fields plus the login flag, then call sendReport. sendReport adds the fields
 * shared by every event and forwards the map to BReport.get().onEvent together with the event
 * code. Booleans are encoded as 1 or 0 throughout.
 */
package com.syvotia.evcharge.analytics;

import android.content.Context;
import android.util.Log;

import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.Constants;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.report.BReport;

import java.util.HashMap;

public class BReportClient {

    /**
     * Added to every event by sendReport.
     */
    private static final String REPORT_PROTOCOL_VERSION = "3.0";

    public static class BReportHolder {
        public static final BReportClient INSTANCE = new BReportClient(null);
    }

    /**
     * Nothing is kept from config; the holder passes null.
     */
    public BReportClient(ReportConfig config) {
    }

    public void reportDrawResult(Context context, String preDrawResult, String missPreDrawed) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("evc_draw_result", preDrawResult);
        eventMap.put("evc_second_draw_result", missPreDrawed);

        sendReport(context, "", eventMap);
    }

    public void reportEvent(Context context, String value) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("", value);
        eventMap.put("", getLoginFlag());

        sendReport(context, "", eventMap);

    }

    public void reportEventWithParams(Context context, String eventName, String action,
                                      String extra) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", eventName);
        eventMap.put("", action);
        eventMap.put("", extra);

        sendReport(context, "", eventMap);

    }

    public void reportFeedback(Context context, String result, String feedId) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("evc_feed_result", result);
        eventMap.put("", getLoginFlag());
        eventMap.put("", feedId);

        sendReport(context, "evc_feedback", eventMap);
    }

    public void reportSearch(Context context, String keyword, String search_result) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", keyword);
        eventMap.put("", getLoginFlag());
        eventMap.put("", search_result);

        sendReport(context, "evc_search", eventMap);
    }

    /**
     * The position is sent as decimal text; for example, 3 becomes "3".
     */
    public void reportClick(Context context, String dcode, int position) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", dcode);
        eventMap.put("", getLoginFlag());
        eventMap.put("evc_clicki", String.valueOf(position));

        sendReport(context, "evc_click", eventMap);
    }

    /**
     * ActivityLifecycleTracker calls this once every activity is stopped. It passes the session
     * length in seconds, the launch type 0 or 1, and the launch hour, all as text.
     */
    public void reportChargeEvent(Context context, String duration, String triggerType, String hour) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", getLoginFlag());
        eventMap.put("", triggerType);
        eventMap.put("", duration);
        eventMap.put("", hour);

        sendReport(context, "", eventMap);

    }

    /**
     * ActivityLifecycleTracker calls this on each activity stop. timeIn and timeOut are epoch
     * milliseconds as text, and timeIn can be the text null.
     */
    public void reportTimeRange(Context context, String timeIn, String timeOut, String triggerType, String hour, String activity_code) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", getLoginFlag());
        eventMap.put("", triggerType);
        eventMap.put("evc_timein", timeIn);
        eventMap.put("evc_timeout", timeOut);
        eventMap.put("", hour);
        eventMap.put("", activity_code);

        sendReport(context, "", eventMap);

    }

    public void reportScanResult(Context context, String activityName, boolean success, String brandId,
                                 String brandType, String qrCode, String errorCode) {
        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", getLoginFlag());
        eventMap.put("", activityName);
        eventMap.put("evc_scan_result", success ? "1" : "0");
        eventMap.put("", brandId);
        eventMap.put("", brandType);
        eventMap.put("", qrCode);
        eventMap.put("", errorCode);

        sendReport(context, "", eventMap);
    }

    public void reportPayResult(Context context, boolean success, String erroCode) {

        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("evc_pay_result", success ? "1" : "0");
        eventMap.put("", erroCode);
        eventMap.put("", getLoginFlag());

        sendReport(context, "", eventMap);
    }


    public void reportBasicEvent(Context context) {
        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", getLoginFlag());

        sendReport(context, "", eventMap);
    }

    public void reportSettings(Context context, boolean autoNotify, boolean autoUpdate, boolean mobileUpdate) {
        HashMap<String, String> eventMap = new HashMap<>();

        eventMap.put("", autoNotify ? "1" : "0");
        eventMap.put("", mobileUpdate ? "1" : "0");
        eventMap.put("", autoUpdate ? "1" : "0");
        eventMap.put("", getLoginFlag());

        sendReport(context, "evc_setting", eventMap);
    }

    /**
     * Returns 1 once UserInfoManager reports the user info as loaded, else 0. It is read when each
     * event is built, so it reflects that moment.
     */
    public final String getLoginFlag() {
        return UserInfoManager.getInstance().isInfoLoaded() ? "1" : "0";
    }

    /**
     * The shared fields are written into the caller's own map, not into a copy.
     */
    public void sendReport(Context context, String eventCode, HashMap<String, String> eventMap) {
        // Only a null code is rejected; any other code, even an empty one, is sent.
        if (eventCode == null) {
            Log.e("EvcReport", "report null event");
            return;
        }

        eventMap.put("", REPORT_PROTOCOL_VERSION);
        eventMap.put("", "");
        // Reads the ro.product.cpu.abi system property, defaulting to armeabi. Any ABI containing
        // 64, such as arm64-v8a, is sent as 64 and all others as 32.
        eventMap.put("", DeviceUtils.getProperty("ro.product.cpu.abi", "armeabi").contains("64") ? "64" : "32");
        // 2 when Constants.DEBUG_TEST_ENABLED is set, 1 otherwise.
        eventMap.put("", Constants.DEBUG_TEST_ENABLED ? "2" : "1");
        // The wallet code saved under evcharge_user_choose_wallt_code, or empty text when none is
        // stored.
        eventMap.put("", SharedPrefsHelper.getInstance(context).getPrefs().
                getString("evcharge_user_choose_wallt_code", ""));

        BReport.get().onEvent(context, 14, eventCode, eventMap);
    }


}
