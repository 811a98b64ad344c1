/*
 * Forwards events and errors to the Umeng analytics SDK (MobclickAgent) through a singleton
 * created on first use. preInit and init both pass the Umeng app key and app channel from AppSpec.
 * init also sets the phone device type, log output from the debug-mode flag, automatic page
 * collection and process events. Before MobclickAgent.onEventObject, ReportBean's common
 * parameters are merged into the caller's map.
 */
package com.syvotia.report;

import android.app.Activity;
import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.CommonUtils;
import com.syvotia.report.parameter.ReportBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

class UmengReporter {
    private static final String TAG = "BReport_Umeng";

    public static UmengReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void trackEvent(Context context, String eventId) {
        trackEventWithParams(context, eventId, new HashMap<>());
    }

    private UmengReporter() {
    }

    public static void preInit(Context context) {
        UMConfigure.preInit(context, AppSpec.getUMengAppKey(), AppSpec.getAppChannel());
    }

    /**
     * The log line is written before the merge, so it shows only the caller's own keys. The
     * caller's map is modified in place, and a common parameter overwrites a caller key with the
     * same name. A null map is passed on unchanged.
     */
    void trackEventWithParams(Context context, String eventId, Map maps) {
        BLog.d(TAG, "onEvent: eventId=" + eventId + ",maps=" + maps);
        if (maps != null) {
            maps.putAll(ReportBean.getInstance(context).getCommonParameter());
        }
        MobclickAgent.onEventObject(context.getApplicationContext(), eventId, maps);
    }

    void reportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    void reportThrowable(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }

    public static void init(Context context) {
        UMConfigure.init(context, AppSpec.getUMengAppKey(), AppSpec.getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                "");


        //log开关
        UMConfigure.setLogEnabled(CommonUtils.isLogDebugMode());

        //页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMConfigure.setProcessEvent(true);
        BLog.d(TAG, "init: ");
    }

    void onPause(Activity activity) {
    }

    void onPageEnd(String currentPage) {
    }

    void onResume(Activity activity) {
    }

    void onPageStart(String page) {
    }

    private static class SingletonHolder {
        private static final UmengReporter INSTANCE = new UmengReporter();
    }
}
