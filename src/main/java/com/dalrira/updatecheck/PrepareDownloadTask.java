/*
 * Acts only when download info is held: a check started by the user goes to
 * setDownloadByUser(false), and any other check passes the info to updateDownloadInfo again.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Logger;

// A task used to prepare download.
class PrepareDownloadTask implements Runnable {

    final UpdateCheckController controller;

    PrepareDownloadTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.debug("UpdateCheckController", "prepareDownload");
        if (null != controller.downloadInfo) {
            if (controller.checkFromUser) {
                controller.setDownloadByUser(false);
            } else {
                controller.updateDownloadInfo(controller.downloadInfo);
            }
        }
    }
}
