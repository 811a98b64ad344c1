/*
 * Queued form of BReport.onError with a Throwable. It logs first, even for null, then returns on
 * null and otherwise routes by module.
 */
package com.syvotia.report;

import android.content.Context;

import com.syvotia.common.utils.BLog;

class ErrorThrowableTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final Throwable throwable;

    ErrorThrowableTask(BReport report, int moduleId, Throwable throwable, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.throwable = throwable;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onError moduleId=" + moduleId + ",throwable=" + throwable);
        if (throwable == null) {
            return;
        }

        if (report.isReportQdas(moduleId)) {
            // QdasReporter receives only the Throwable's toString() text, while UmengReporter
            // receives the Throwable object itself.
            QdasReporter.getInstance().reportError(context, throwable.toString());
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().reportThrowable(context, throwable);
        }
    }
}
