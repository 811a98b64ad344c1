/*
 * Blocks the running thread for about three seconds and then calls installApk; an interrupt only
 * cuts the wait short and is logged, and the install call still follows.
 */
package com.dalrira.updatecheck;

import com.dalrira.updatecheck.util.Logger;

// Installs the APK after a delay.
class DelayedCheckTask implements Runnable {

    final UpdateCheckController controller;

    DelayedCheckTask(UpdateCheckController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Logger.error("UpdateCheckController", e);
        }
        controller.installApk();
    }
}
