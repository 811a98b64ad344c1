/*
 * Every method reads and writes the one MMKV instance from MmkvStore and sends through
 * BReport.get(). report stores the activation OAID and time that attributes() adds to every event,
 * so a daily or app event sent before the first report carries no activation data.
 */
package com.syvotia.activate;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.syvotia.report.BReport;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activation tracking, reported through BReport under module 0:
 * <ul>
 * <li>report: the activation, once per install, and again when the device's OAID has changed
 * since (e.g. it was not yet known at the first report);</li>
 * <li>reportDaily: one daily activation per calendar day the app is used;</li>
 * <li>appEventReport: a user action, with the activation data attached.</li>
 * </ul>
 */
public class TraceExecutor {

    private static final String TAG = "TraceExecutor";

    static final String EVENT_ACTIVATE = "activate";
    static final String EVENT_DAILY = "activate_daily";
    static final String EVENT_APP = "activate_app_event";

    private static final String KEY_OAID = "base_config_oaid";
    private static final String KEY_ACTIVATE_OAID = "base_activate_oaid";
    private static final String KEY_IS_REPORTED = "base_activate_is_reported";
    private static final String KEY_ACTIVATE_TIME = "base_activate_time";
    private static final String KEY_LAST_REPORTED_DAY = "base_activate_last_reported_today";

    public static void report(Context context) {
        MMKV mmkv = MmkvStore.getInstance().getMmkv();
        String oaid = mmkv.decodeString(KEY_OAID, "");
        boolean reported = mmkv.decodeBool(KEY_IS_REPORTED, false);
        // Skips only when a report was already made and the stored OAID still matches the one last
        // reported; a later change of KEY_OAID sends the activation again.
        if (reported && TextUtils.equals(oaid, mmkv.decodeString(KEY_ACTIVATE_OAID, ""))) {
            return;
        }
        // The time is written on the first report only, so a repeat for a new OAID keeps the
        // original activation time.
        if (!reported) {
            mmkv.encode(KEY_ACTIVATE_TIME, System.currentTimeMillis());
        }
        mmkv.encode(KEY_ACTIVATE_OAID, oaid);
        BLog.d(TAG, "report: activate, oaid=" + oaid + ", again=" + reported);
        BReport.get().onEvent(context, 0, EVENT_ACTIVATE, attributes(mmkv));
        // The flag is set after onEvent returns, so if the send throws, the flag stays false and
        // the next call retries and rewrites the time.
        mmkv.encode(KEY_IS_REPORTED, true);
    }

    public static void reportDaily(Context context) {
        MMKV mmkv = MmkvStore.getInstance().getMmkv();
        // No time zone is set on the formatter, so the day follows the device's default zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(mmkv.decodeString(KEY_LAST_REPORTED_DAY, ""))) {
            return;
        }
        // The day is stored before the event is sent, so a send that throws is not retried until
        // the next day.
        mmkv.encode(KEY_LAST_REPORTED_DAY, today);
        BLog.d(TAG, "reportDaily: " + today);
        HashMap<String, String> map = attributes(mmkv);
        map.put("day", today);
        BReport.get().onEvent(context, 0, EVENT_DAILY, map);
    }

    public static void appEventReport(Context context, String eventName) {
        HashMap<String, String> map = attributes(MmkvStore.getInstance().getMmkv());
        map.put("event", eventName);
        BLog.d(TAG, "appEventReport: " + eventName);
        BReport.get().onEvent(context, 0, EVENT_APP, map);
    }

    private static HashMap<String, String> attributes(MMKV mmkv) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the OAID of the last activation report, which can differ from the current
        // KEY_OAID.
        map.put("oaid", mmkv.decodeString(KEY_ACTIVATE_OAID, ""));
        map.put("activateTime", String.valueOf(mmkv.decodeLong(KEY_ACTIVATE_TIME, 0L)));
        return map;
    }
}
