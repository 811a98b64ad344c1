/*
 * Wraps a statistics SDK behind a lazily created singleton. init must run once with a context
 * before events are sent: it configures the device id and reporting settings, then starts the
 * agent. The instance methods forward page, lifecycle, error and event calls to the agent, and
 * events get common parameters merged in before sending.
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

public class Qdas {
    public static final String TAG = "BReport_Qdas";

    /**
     * The nested holder creates the instance on the first call to get, relying on class
     * initialization for one-time creation.
     */
    public static class Holder {
        public static final Qdas INSTANCE = new Qdas();
    }

    public static Qdas get() {
        return Holder.INSTANCE;
    }

    public static void preInit(Context context) {
    }

    /**
     * Database name, key and version go to QHConfig, and tags and channel to the agent, all before
     * QHStatAgent.init is called.
     */
    public static void init(Context context) {
        String qdasAppKey = AppSpec.getQDASAppKey();
        QHDevice.init(qdasAppKey, "SysQS", 0, false);
        QHConfig.setDataBaseName("SysQS");
        /** key + data gather switch **/
        QHConfig.setAppkey(context, qdasAppKey);
        QHConfig.setDataGatherSwitch(context, 212351L);
        QHConfig.setVersionName(DeviceUtils.getVersionName(context));
        QHConfig.setFileNameUseAppkey(true);

        QHStatAgent.setLoggingEnabled(false);
        //设置基本分组
        QHStatAgent.setTags(context, DeviceTags.getTags(context));
        QHStatAgent.setChannel(context, DeviceUtils.getDeviceChannel());
        QHStatAgent.init(context);
        BLog.d(TAG, "init m2=" + QHStatAgent.getM2(context));
        //页面时长统计
        QHStatAgent.openActivityDurationTrack(context, false);
    }

    private Qdas() {

    }

    //错误报告
    public void onError(Context context, Throwable throwable) {
        // Only the throwable's toString, its class name and message, is reported, not its stack
        // trace.
        QHStatAgent.onError(context, throwable.toString());
    }

    //错误报告
    public void onError(Context context, String throwable) {
        QHStatAgent.onError(context, throwable);
    }

    public void onPageStart(Context context, String pageName) {
        QHStatAgent.onPageStart(context, pageName);
    }

    public void onPageEnd(Context context, String pageName) {
        QHStatAgent.onPageEnd(context, pageName);

    }

    public void onResume(Activity activity) {
        QHStatAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        QHStatAgent.onPause(activity);
    }

    public void onEvent(Context mContext, String eventid) {
        // Passing an empty map rather than null makes the common parameters get merged even for
        // events with no parameters of their own.
        onEvent(mContext, eventid, new HashMap<String, String>());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onEvent(Context mContext, String eventid, Map map) {
        // The caller's map is changed in place, and common parameters replace caller entries with
        // the same key; a null map skips the merge and is passed on as null.
        if (map != null) {
            Map commonParamMap = ReportBean.getInstance(mContext).getCommonParameter();
            map.putAll(commonParamMap);
        }
        BLog.d(TAG, "onEvent: eventId=" + eventid + ",maps=" + map);
        // The application context is handed to the agent instead of the caller's context.
        QHStatAgent.onEvent(mContext.getApplicationContext(), eventid, (Map<String, String>) map, 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.B);
    }
}
