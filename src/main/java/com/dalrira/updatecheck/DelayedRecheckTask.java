/*
 * After a one-second pause, always reports the app as active, then passes any held download info
 * to updateDownloadInfo again.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Logger;

// A delayed re-check update task.
class DelayedRecheckTask implements Runnable {

    final UpdateCheckController controller;

    DelayedRecheckTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.error("UpdateCheckController", e);
        }
        controller.reportActive();
        // Read after reportActive returns, so info that was set during the pause or the report is
        // included.
        if (null != controller.downloadInfo) {
            controller.updateDownloadInfo(controller.downloadInfo);
        }
    }
}
