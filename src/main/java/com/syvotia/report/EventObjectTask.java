/*
 * Queued form of the deprecated onEvent that takes a ReportEvent; routing uses the event's id
 * through the name-based checks.
 */
package com.syvotia.report;

import android.content.Context;

import com.syvotia.common.utils.BLog;

class EventObjectTask implements Runnable {
    final Context context;
    final BReport report;
    final BReport.ReportEvent event;

    EventObjectTask(BReport report, BReport.ReportEvent event, Context context) {
        this.report = report;
        this.event = event;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent event=" + event);
        if (event == null) {
            return;
        }

        report.checkEventId(event.eventId);

        // event.attributes is empty when the Builder never had putAttribute called. Unlike the map
        // tasks, such events are still sent.
        if (report.isReportQdas(event.eventId)) {
            QdasReporter.getInstance().trackEventWithParams(context, event.eventId, event.attributes);
        }
        if (report.isReportUmeng(event.eventId)) {
            UmengReporter.getInstance().trackEventWithParams(context, event.eventId, event.attributes);
        }
    }
}
