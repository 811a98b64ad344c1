/*
 * Feeds activity resume and pause events into QHStatAgent's usage-time reporting, keyed by each
 * activity's local class name. On resume it records the elapsed-realtime start. On pause it
 * records wall-clock time plus elapsed time minus QHStatAgent.timeOffset. startTime, taken when
 * the tracker is built, is used to supply a resume at pause time when QHStatAgent.resumeTracked is
 * still false. Each active callback catches and logs any Throwable, so reporting errors do not
 * propagate into the activity lifecycle.
 */
package com.qihoo.sdk.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.StorageUtil;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Elapsed realtime at construction. It is passed as the resume time when a pause arrives with
     * no tracked resume.
     */
    final long startTime = SystemClock.elapsedRealtime();

    ActivityLifecycleTracker() {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        try {
            Context appContext = StorageUtil.getAppContext(activity);
            String localClassName = activity.getLocalClassName();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ReportUtil.logDebug("registerActivity", "onActivityPaused:".concat(String.valueOf(localClassName)));
            // Example: the tracker is built at elapsed 10000 ms and the first pause comes at 25000
            // ms with no tracked resume. A resume at 10000 is recorded first, and the debug line
            // reports a duration of 15000.
            if (!QHStatAgent.resumeTracked) {
                QHStatAgent.access$7100(appContext, localClassName, this.startTime);
                ReportUtil.logDebug("registerActivity", "是在onResume之后调用的初始化。需要补上onResume(" + this.startTime + "),使用时长为:" + (elapsedRealtime - this.startTime));
            }
            // elapsedRealtime is monotonic, so this duration is unaffected by wall-clock changes.
            // timeOffset is subtracted before the value is passed on.
            QHStatAgent.access$7200(appContext, localClassName, System.currentTimeMillis(), elapsedRealtime - QHStatAgent.timeOffset);
        } catch (Throwable e) {
            ReportUtil.logError("QHStatAgent", "onActivityPaused", e);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        try {
            QHStatAgent.access$7500();
            String localClassName = activity.getLocalClassName();
            ReportUtil.logDebug("registerActivity", "onActivityResumed:" + String.valueOf(localClassName));
            QHStatAgent.access$7100(StorageUtil.getAppContext(activity), localClassName, SystemClock.elapsedRealtime());
        } catch (Throwable e) {
            ReportUtil.logError("QHStatAgent", "onActivityResumed", e);
        }
    }

    /**
     * Lifecycle events other than resume and pause are not tracked.
     */
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
