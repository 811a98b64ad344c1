/*
 * Queued form of onEvent with a module id and a ReportEvent; the event's id and attributes go to
 * trackEventWithParams on the selected backends.
 */
package com.syvotia.report;

import android.content.Context;

import com.syvotia.common.utils.BLog;

class ModuleEventObjectTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final BReport.ReportEvent event;

    ModuleEventObjectTask(BReport report, int moduleId, BReport.ReportEvent event, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.event = event;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent moduleId=" + moduleId + ",event=" + event);
        if (event == null) {
            return;
        }

        // Only a null event stops the task. An event built without attributes is still sent with
        // an empty map, and routing ignores what the id contains.
        report.checkEventId(event.eventId);

        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().trackEventWithParams(context, event.eventId, event.attributes);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().trackEventWithParams(context, event.eventId, event.attributes);
        }
    }
}
