/*
 * Queued form of onEvent with a module id, event id and attribute map. It logs, drops null or
 * empty maps, checks the id format and routes by module through sReportType.
 */
package com.syvotia.report;

import android.content.Context;

import com.syvotia.common.utils.BLog;

import java.util.Map;

class ModuleEventMapTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final String eventName;
    final Map attributes;

    ModuleEventMapTask(BReport report, int moduleId, String eventName, Map attributes, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.eventName = eventName;
        this.attributes = attributes;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onEvent moduleId=" + moduleId + ",eventId=" + eventName + ",map=" + attributes);
        if (attributes == null || attributes.isEmpty()) {
            return;
        }

        report.checkEventId(eventName);
        // Unlike EventMapTask, the name plays no part in routing here. An id containing "News_"
        // still follows the module's bits; with type 16, for example, it goes only to
        // UmengReporter.
        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().trackEventWithParams(context, eventName, attributes);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().trackEventWithParams(context, eventName, attributes);
        }
    }
}
