/*
 * Turns popupPending on before calling updateDownloadInfo, so that call already sees the flag; the
 * held info is passed even when it is null.
 */
package com.dalrira.updatecheck;

// A task used to enable download.
class EnableDownloadTask implements Runnable {

    final UpdateCheckController controller;

    EnableDownloadTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.popupPending = true;
        controller.updateDownloadInfo(controller.downloadInfo);
    }
}
