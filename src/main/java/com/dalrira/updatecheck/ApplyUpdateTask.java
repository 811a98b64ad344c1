/*
 * Starts the controller's download only when the device has a network connection, then hands the
 * result code, update info and manual flag to controller.onDownloadResult. When offline it does
 * nothing, and any exception from the download or from the result handling is logged and kept from
 * leaving run.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.AppUtils;
import com.dalrira.updatecheck.util.Logger;

// A task used to apply update.
class ApplyUpdateTask implements Runnable {

    final boolean manual;
    final UpdateCheckController controller;

    final DownloadInfo updateInfo;

    ApplyUpdateTask(UpdateCheckController controller,
                    DownloadInfo info, boolean manual) {
        this.controller = controller;
        this.updateInfo = info;
        this.manual = manual;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkConnected(controller.context)) {
            try {
                controller.installPending = false;
                int res = controller.downloadTask.start();
                controller.onDownloadResult(res, updateInfo, manual);
            } catch (Exception e) {
                Logger.error("UpdateCheckController", e);
            }
        }
    }

}
