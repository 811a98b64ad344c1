package com.syvotia.report;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Reporting calls. The moduleId overloads pick reporters from the module's configured type; the
 * deprecated ones decide from the event id alone.
 */
public interface ReportApi {

    /**
     * 上报崩溃信息
     *
     * @param context
     * @param errorMessage
     */
    void onError(Context context, int moduleId, String errorMessage);

    /**
     * 上报崩溃信息
     *
     * @param context
     * @param throwable
     */
    void onError(Context context, int moduleId, Throwable throwable);

    /**
     * 自定义统计事件，仅包括事件id，不携带其他属性
     * @param context
     * @param eventId
     */
    void onEvent(Context context, int moduleId, String eventId);
    /**
     * Routed by the event id text rather than by a module, so it reaches exactly one reporter.
     */
    @Deprecated
    void onEvent(Context context, String eventId);

    /**
     * 自定义统计事件，携带属性
     * @param context
     * @param event
     */
    void onEvent(Context context, int moduleId, BReport.ReportEvent event);
    /**
     * Routed by the event id text rather than by a module.
     */
    @Deprecated
    void onEvent(Context context, BReport.ReportEvent event);

    /**
     * 自定义统计事件，携带属性
     * @param context
     * @param eventId
     * @param attributes
     */
    void onEvent(Context context, int moduleId, String eventId, Map<String, String> attributes);
    /**
     * Routed by the event id text. A null or empty map drops the event.
     */
    @Deprecated
    void onEvent(Context context, String eventId, Map<String, String> attributes);

    /**
     * 页面统计
     * @param context
     * @param pageName
     */
    void onPageStart(Context context, int moduleId, String pageName);

    /**
     * Should use the same pageName as the matching onPageStart.
     */
    void onPageEnd(Context context, int moduleId, String pageName);

    /**
     * Activity 统计
     * @param activity
     */
    void onResume(Activity activity, int moduleId);

    /**
     * Should pair with onResume for the same activity and module.
     */
    void onPause(Activity activity, int moduleId);
}
