/*
 * Queued form of the deprecated onEvent that takes only an event id. It logs, returns on a null or
 * empty id, and otherwise routes by name.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

class EventNameTask implements Runnable {
    final Context context;
    final BReport report;
    final String eventName;

    EventNameTask(BReport report, String eventName, Context context) {
        this.report = report;
        this.eventName = eventName;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent eventId=" + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // checkEventId runs after the empty test here, so it never receives a null id.
        report.checkEventId(eventName);
        // Qdas优先
        if (report.isReportQdas(eventName)) {
            QdasReporter.getInstance().trackEvent(context, eventName);
        }
        if (report.isReportUmeng(eventName)) {
            UmengReporter.getInstance().trackEvent(context, eventName);
        }
    }
}
