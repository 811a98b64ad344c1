/*
 * Queued form of onResume and the counterpart of PauseTask: it logs the activity's simple class
 * name and forwards the activity to each backend the module selects.
 */
package com.syvotia.report;

import android.app.Activity;

import com.syvotia.common.utils.BLog;

class ResumeTask implements Runnable {
    final Activity activity;
    final BReport report;
    final int moduleId;

    ResumeTask(BReport report, Activity activity, int moduleId) {
        this.report = report;
        this.activity = activity;
        this.moduleId = moduleId;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onResume:" + activity.getClass().getSimpleName());
        // While the queue is enabled, this task waits for init, so the resume reaches the backends
        // only when init flushes the queue.
        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().onResume(activity);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().onResume(activity);
        }
    }
}
