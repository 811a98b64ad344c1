/*
 * Forwards an event name and parameter to QHStatAgent.access$8300 after waiting up to about five
 * seconds for an identifier. Any error is logged instead of thrown.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.ReportUtil;

final class TrackEventTask extends ConditionalTask {
    final Context context;
    final String eventName;
    final String eventParam;

    TrackEventTask(Context context, String eventName, String eventParam) {
        super(true);
        this.context = context;
        this.eventName = eventName;
        this.eventParam = eventParam;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        try {
            QHStatAgent.access$8300(this.context, this.eventName, this.eventParam);
        } catch (Throwable e) {
            ReportUtil.logError("QHStatAgent", "", e);
        }
    }
}
