/*
 * Queued form of onEvent with a module id and a bare event id, which is sent with trackEvent to
 * the backends the module's bits select.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

class ModuleEventNameTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final String eventName;

    ModuleEventNameTask(BReport report, int moduleId, String eventName, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.eventName = eventName;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent moduleId=" + moduleId + ",eventId=" + eventName);
        // checkEventId runs before the empty test. With BLog.LOG_SWITCH on, an empty id is
        // therefore logged as misnamed before the task returns.
        report.checkEventId(eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().trackEvent(context, eventName);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().trackEvent(context, eventName);
        }
    }
}
