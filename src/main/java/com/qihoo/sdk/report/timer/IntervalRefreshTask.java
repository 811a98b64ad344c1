/*
 * Periodic tick of the upload timer: it re-reads the current upload interval, reschedules the
 * timer when that interval differs from the one in use, and then asks for an upload.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.ReportUtil;

/**
 * 重新刷新定时器的任务
 */
final class IntervalRefreshTask implements Runnable {
    final UploadTimer timer;

    IntervalRefreshTask(UploadTimer timer) {
        this.timer = timer;
    }

    public final void run() {
        UploadTimer timer = this.timer;
        try {
            long interval = ReportUtil.getUploadInterval(timer.context, QHStatAgent.DataUploadLevel.L5);
            ReportUtil.logDebug("Timer", "当前网络上报间隔为:" + timer.interval + ",应为:" + interval);
            if (interval != timer.interval) {
                // reschedule cancels the current future without interrupting it, so this run still
                // reaches the upload below.
                timer.reschedule(interval);
            }
        } catch (Exception e) {
            // A failure while checking the interval is only logged; the upload still runs.
            ReportUtil.logError("Timer", "", e);
        }
        ReportUtil.logDebug("Timer", "tick 触发上报");
        timer.upload2();
    }
}
