/*
 * Forwards analytics calls to QHStatAgent through a singleton that the holder class creates on
 * first use. init configures QHDevice and QHConfig (app key, database name, version name, tags,
 * channel) and starts the agent last. Event calls merge ReportBean's shared common parameters into
 * the caller's map before sending. Page, lifecycle and error calls pass straight through.
 */
package com.syvotia.report;

import android.app.Activity;
import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.DeviceUtils;
import com.syvotia.report.parameter.ReportBean;
import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;

import app.platform.device.base.tags.DeviceTags;

import java.util.HashMap;
import java.util.Map;

class QdasReporter {
    private static final String TAG = "BReport_Qdas";

    public static QdasReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void trackEvent(Context context, String eventId) {
        trackEventWithParams(context, eventId, new HashMap<>());
    }

    void onPageEnd(Context context, String currentPage) {
        QHStatAgent.onPageEnd(context, currentPage);
    }

    void onPageStart(Context context, String page) {
        QHStatAgent.onPageStart(context, page);
    }

    private QdasReporter() {
    }

    /**
     * The caller's map is changed in place, and putAll lets a common parameter overwrite a caller
     * key with the same name. A null map skips the merge and goes to onEvent as null. The log line
     * is written after the merge, so it shows the full set.
     */
    void trackEventWithParams(Context context, String eventId, Map maps) {
        if (maps != null) {
            maps.putAll(ReportBean.getInstance(context).getCommonParameter());
        }
        BLog.d(TAG, "onEvent: eventId=" + eventId + ",maps=" + maps);
        QHStatAgent.onEvent(context.getApplicationContext(), eventId, maps, 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.B);
    }


    void onResume(Activity activity) {
        QHStatAgent.onResume(activity);
    }

    void onPause(Activity activity) {
        QHStatAgent.onPause(activity);
    }

    void reportError(Context context, String error) {
        QHStatAgent.onError(context, error);
    }

    /**
     * Only toString() is sent, that is the class name and message, not the stack trace.
     */
    void reportThrowable(Context context, Throwable throwable) {
        QHStatAgent.onError(context, throwable.toString());
    }


    /**
     * 初始化QDAS统计SDK
     */
    protected static void init(Context context) {
        String appKey = AppSpec.getQDASAppKey();

        QHDevice.init(appKey, "SysQS", 0, false);
        QHConfig.setDataBaseName("SysQS");
        QHConfig.setAppkey(context, appKey);
        QHConfig.setDataGatherSwitch(context, 212351L);
        //setVersion name
        QHConfig.setVersionName(DeviceUtils.getVersionName(context));
        QHConfig.setFileNameUseAppkey(true);
        QHStatAgent.setLoggingEnabled(false);
        QHStatAgent.setTags(context, DeviceTags.getTags(context));
        QHStatAgent.setChannel(context, DeviceUtils.getDeviceChannel());
        QHStatAgent.init(context);
        // getM2 is read only after QHStatAgent.init has run.
        BLog.d(TAG, "init m2=" + QHStatAgent.getM2(context));
        QHStatAgent.openActivityDurationTrack(context, false);
    }

    public static void preInit(Context context) {

    }

    private static class SingletonHolder {
        private static final QdasReporter INSTANCE = new QdasReporter();
    }


}
