/*
 * Runs NativeModule's upload step under the "native_log_upload" UploadLock, using tryLock rather
 * than a blocking lock. When the lock is not acquired, this run returns at once instead of
 * waiting.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.UploadLock;

final class NativeLogUploadTask extends ConditionalTask {
    final Context context;

    NativeLogUploadTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        UploadLock uploadLock = null;
        try {
            uploadLock = UploadLock.open(context, "native_log_upload");
            // When tryLock fails, the work is skipped. The finally block still calls unlock and
            // close, and any exception there is ignored.
            if (!uploadLock.tryLock()) {
                ReportUtil.logDebug("NativeModule", "locked");
                return;
            }
            NativeModule.access$4700(context);
        } catch (Throwable e) {
            ReportUtil.logError("NativeModule", "init error.", e);
        } finally {
            if (uploadLock != null) {
                try {
                    uploadLock.unlock();
                    uploadLock.close();
                } catch (Exception closeError) {
                }
            }
        }
    }
}
