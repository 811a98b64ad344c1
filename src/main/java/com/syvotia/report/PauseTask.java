/*
 * Queued form of onPause: it logs the activity's simple class name and forwards the activity to
 * each backend the module's bits select.
 */
package com.syvotia.report;

import android.app.Activity;

import com.syvotia.common.utils.BLog;

class PauseTask implements Runnable {
    final Activity activity;
    final BReport report;
    final int moduleId;

    PauseTask(BReport report, Activity activity, int moduleId) {
        this.report = report;
        this.activity = activity;
        this.moduleId = moduleId;
    }

    @Override
    public void run() {
        // activity is non-null here, because BReport.onPause returns early on null before creating
        // this task.
        BLog.i("BReport", "onPause:" + activity.getClass().getSimpleName());
        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().onPause(activity);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().onPause(activity);
        }
    }
}
