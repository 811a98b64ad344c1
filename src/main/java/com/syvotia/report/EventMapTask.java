/*
 * Queued form of the deprecated map-based onEvent that has no module id, so routing depends on the
 * event name through the String overloads of isReportQdas and isReportUmeng.
 */
package com.syvotia.report;

import android.content.Context;

import com.syvotia.common.utils.BLog;

import java.util.Map;

class EventMapTask implements Runnable {
    final Context context;
    final BReport report;
    final String eventName;
    final Map attributes;

    EventMapTask(BReport report, String eventName, Map attributes, Context context) {
        this.report = report;
        this.eventName = eventName;
        this.attributes = attributes;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent eventId=" + eventName + ",map=" + attributes);
        // A null or empty map ends the task after logging, so a map event with no attributes is
        // never sent. A non-empty map is passed on unchanged.
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        report.checkEventId(eventName);
        if (report.isReportQdas(eventName)) {
            QdasReporter.getInstance().trackEventWithParams(context, eventName, attributes);
        }
        if (report.isReportUmeng(eventName)) {
            UmengReporter.getInstance().trackEventWithParams(context, eventName, attributes);
        }
    }
}
