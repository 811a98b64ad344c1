/*
 * When download info is present, waits one second and passes the controller's info back to
 * updateDownloadInfo; when it is absent, only clears popupPending.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Logger;

// A delayed download task.
class DelayedDownloadTask implements Runnable {

    final UpdateCheckController controller;

    DelayedDownloadTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (null != controller.downloadInfo) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error("UpdateCheckController", e);
            }
            // The field is read again after the sleep, so the info passed is whatever the
            // controller holds at that moment.
            controller.updateDownloadInfo(controller.downloadInfo);
        } else {
            controller.popupPending = false;
        }
    }

}
