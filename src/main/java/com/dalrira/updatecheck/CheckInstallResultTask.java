/*
 * Logs a debug line and asks the controller to report the install, so that report runs on whatever
 * thread executes this Runnable.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Logger;

// A task used to check install result.
class CheckInstallResultTask implements Runnable {

    final UpdateCheckController controller;

    CheckInstallResultTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.debug("UpdateCheckController", "checkInstallResult");
        controller.reportInstall();
    }
}
