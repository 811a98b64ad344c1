/*
 * Removes one key from the JSON super-properties file by reading it, editing it and writing it
 * back. All of this happens while holding the blocking "superProperties" UploadLock, the same lock
 * ClearSuperPropertiesTask takes, so the two tasks do not interleave.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.core.CodecUtil;
import com.qihoo.sdk.report.core.ReportUtil;
import com.qihoo.sdk.report.core.UploadLock;

import org.json.JSONObject;

final class RemoveSuperPropertiesTask extends ConditionalTask {
    final Context context;
    final String key;

    RemoveSuperPropertiesTask(Context context, String key) {
        super(false);
        this.context = context;
        this.key = key;
    }

    @Override // com.qihoo.sdk.report.ConditionalTask
    public final void execute() {
        UploadLock uploadLock = null;
        try {
            uploadLock = UploadLock.open(context, "superProperties");
            // lock blocks until the lock is free. Both the read and the write sit inside it, so
            // another holder of this lock cannot change the file between them.
            uploadLock.lock();
            String json = CodecUtil.readFile(CodecUtil.getDataDir(context) + "QH_SDK_superProperties");
            // An empty or missing file leaves nothing to write. A key absent from the object makes
            // remove a no-op, but the file is still rewritten. Malformed JSON throws and is
            // logged.
            if (!TextUtils.isEmpty(json)) {
                JSONObject properties = new JSONObject(json);
                properties.remove(key);
                CodecUtil.writeFile(CodecUtil.getDataDir(context) + "QH_SDK_superProperties", properties.toString());
            }
        } catch (Throwable e) {
            ReportUtil.logError("QHStatAgent", "removeSuperProperties", e);
        } finally {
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
