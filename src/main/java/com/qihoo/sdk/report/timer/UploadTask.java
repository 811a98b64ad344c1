/*
 * Performs one upload pass for the timer, or stops the timer when reporting is disabled. It takes
 * the "report" upload lock and records the tick time in memory and in the "tick" file. Then, if
 * uploading is allowed or forced, it dispatches and flushes reports, repeating while data is still
 * pending. The force flag is cleared after every attempt made under the lock. The lock is unlocked
 * and closed in the finally block.
 */
package com.qihoo.sdk.report.timer;

import android.content.Context;

import com.qihoo.sdk.report.cache.ReportCache;
import com.qihoo.sdk.report.common.CodecUtil;
import com.qihoo.sdk.report.common.ReportDispatcher;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.StorageUtil;
import com.qihoo.sdk.report.common.UploadLock;
import com.qihoo.sdk.report.manager.ReportManager;

/**
 * 上传数据的任务
 */
final class UploadTask implements Runnable {
    final UploadTimer timer;


    UploadTask(UploadTimer timer) {
        this.timer = timer;
    }

    public final void run() {
        if (!ReportManager.isDisabled(this.timer.context)) {
            UploadLock lock = null;
            try {
                ReportUtil.logDebug("Timer", "try upload data");
                String name = "report";
                lock = UploadLock.obtain(this.timer.context, name);
                if (lock.tryLock()) {
                    ReportUtil.logDebug("Timer", "upload");
                    this.timer.lastTickTime = System.currentTimeMillis();
                    ReportUtil.logDebug("Timer", "update lastTickTime:" + this.timer.lastTickTime);
                    // Persisting the tick lets UploadTimer.readLastTickTime pick it up from
                    // storage in multi-process mode.
                    CodecUtil.writeString(StorageUtil.getFile(this.timer.context, "tick"),
                            String.valueOf(this.timer.lastTickTime));
                    try {
                        if (ReportUtil.canUpload(this.timer.context) || this.timer.forceUpload) {
                            // The count restarts at 0 on every pass, so the loop runs at most four
                            // times. After runs 1, 2 and 3 it increments while data is pending and
                            // uploading is allowed. The check after run 4 sees 3 and stops.
                            this.timer.retryCount = 0;
                            while (true) {
                                ReportDispatcher.dispatch(this.timer.context);
                                Context context = this.timer.context;
                                if (ReportManager.instance == null) {
                                    ReportManager.init(context);
                                }
                                ReportManager.instance.flush();
                                ReportCache.flush();
                                if (this.timer.retryCount >= 3 || !ReportDispatcher.hasPending(this.timer.context)
                                        || !ReportUtil.canUpload(this.timer.context)) {
                                    break;
                                }
                                this.timer.retryCount++;
                            }
                        }
                    } catch (Throwable e) {
                        ReportUtil.logError("Timer", "", e);
                    } finally {
                        this.timer.forceUpload = false;
                    }
                } else {
                    // Another holder has the lock, so this pass is skipped without uploading.
                    ReportUtil.logDebug("Timer", "locked");
                }
            } catch (Throwable e) {
                ReportUtil.logError("Timer", "", e);
            } finally {
                if (lock != null) {
                    try {
                        lock.unlock();
                        lock.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Disabled reporting ends the schedule instead of retrying later.
            this.timer.stop();
        }
    }
}
