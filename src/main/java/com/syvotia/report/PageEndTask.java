/*
 * Queued form of onPageEnd. It logs, skips a null or empty page name, and forwards the name to the
 * backends the module's bits select.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

class PageEndTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final String pageName;

    PageEndTask(BReport report, int moduleId, String pageName, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.pageName = pageName;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onPageEnd moduleId=" + moduleId + ",pageName=" + pageName);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (report.isReportQdas(moduleId)) {
            // QdasReporter gets the application context of the context passed in, which
            // BReport.onPageEnd has already checked for null. UmengReporter takes only the page
            // name.
            QdasReporter.getInstance().onPageEnd(context.getApplicationContext(), pageName);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().onPageEnd(pageName);
        }
    }
}
