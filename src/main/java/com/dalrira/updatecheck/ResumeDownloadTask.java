/*
 * Stamps the first network connect time. Then, when automatic checking is off and download info is
 * held, it cancels the scheduled reminder, clears needsReset and passes the info to
 * updateDownloadInfo again.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.NotifyManager;

// A task used to resume download.
class ResumeDownloadTask implements Runnable {

    final UpdateCheckController controller;

    ResumeDownloadTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Zero marks the time as unset, so only the first run records it and later runs keep that
        // value.
        if (0 == controller.networkConnectTime) {
            controller.networkConnectTime = System.currentTimeMillis();
        }
        if (!controller.autoCheckUpdate() && null != controller.downloadInfo) {
            // With needsReset set, this waits for Wi-Fi: on any other connection it returns and
            // leaves needsReset and the reminder as they are.
            if (controller.needsReset) {
                if (!AppUtils.isWifiConnected(controller.context)) {
                    return;
                }
            }
            NotifyManager.getInstance().cancelReminder(controller.context);
            controller.needsReset = false;
            controller.updateDownloadInfo(controller.downloadInfo);
        }
    }
}
