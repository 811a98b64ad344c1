/*
 * Queued form of onPageStart, mirroring PageEndTask: it logs, skips a null or empty page name, and
 * forwards the name to the backends the module selects.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

class PageStartTask implements Runnable {
    final Context context;
    final BReport report;
    final int moduleId;
    final String pageName;

    PageStartTask(BReport report, int moduleId, String pageName, Context context) {
        this.report = report;
        this.moduleId = moduleId;
        this.pageName = pageName;
        this.context = context;
    }

    @Override
    public void run() {
        BLog.i("BReport", "onPageStart moduleId=" + moduleId + ",pageName=" + pageName);
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        if (report.isReportQdas(moduleId)) {
            // getApplicationContext relies on BReport.onPageStart having dropped null contexts
            // before posting; UmengReporter needs only the page name.
            QdasReporter.getInstance().onPageStart(context.getApplicationContext(), pageName);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().onPageStart(pageName);
        }
    }
}
