/*
 * Deletes the stored super-properties file in the app data directory. It holds the
 * "superProperties" UploadLock during the delete, the same lock RemoveSuperPropertiesTask takes
 * for its read-modify-write. The task runs without waiting for an identifier.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.core.CodecUtil;
import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.UploadLock;

import java.io.File;

final class ClearSuperPropertiesTask extends ConditionalTask {
    final Context context;

    ClearSuperPropertiesTask(Context context) {
        super(false);
        this.context = context;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        UploadLock uploadLock = null;
        try {
            File file = new File(CodecUtil.getDataDir(context) + "QH_SDK_superProperties");
            // When the file is absent, no lock is opened and nothing happens.
            if (file.exists()) {
                uploadLock = UploadLock.open(context, "superProperties");
                uploadLock.lock();
                CodecUtil.deleteFile(file);
            }
        } catch (Throwable e) {
            ReportUtil.logError("QHStatAgent", "removeAllSuperProperties", e);
        } finally {
            // The lock is unlocked and closed only if it was opened. Errors there are logged, not
            // thrown.
            if (uploadLock != null) {
                try {
                    uploadLock.unlock();
                    uploadLock.close();
                } catch (Throwable closeError) {
                    ReportUtil.logError("QHStatAgent", "fileLock unlock or close error", closeError);
                }
            }
        }
    }
}
