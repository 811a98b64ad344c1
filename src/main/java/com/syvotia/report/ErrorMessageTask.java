/*
 * Queued form of BReport.onError with a text message. When run, it skips a null or empty message,
 * prefixes the rest, logs it and sends it to whichever backends the module's bits allow.
 */
package com.syvotia.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;

class ErrorMessageTask implements Runnable {
    final Context context;
    final BReport report;
    final String errorMessage;
    final int moduleId;

    ErrorMessageTask(BReport report, String errorMessage, int moduleId, Context context) {
        this.report = report;
        this.errorMessage = errorMessage;
        this.moduleId = moduleId;
        this.context = context;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        // The message is prefixed with this class name, e.g. "timeout" becomes
        // "com.syvotia.report.ErrorMessageTask: timeout".
        String errorMsg = ErrorMessageTask.class.getName() + ": " + errorMessage;
        BLog.i("BReport", "onError moduleId=" + moduleId + ",errorMsg=" + errorMsg);
        // The two checks are independent. A module of type 17 reports to both backends, type 1
        // only to QdasReporter, and type 16 only to UmengReporter.
        if (report.isReportQdas(moduleId)) {
            QdasReporter.getInstance().reportError(context, errorMsg);
        }
        if (report.isReportUmeng(moduleId)) {
            UmengReporter.getInstance().reportError(context, errorMsg);
        }
    }
}
