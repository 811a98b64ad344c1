/*
 * Deferred task that, when run, reports login state for the main activity through LoginReporter.
 */
package com.syvotia.main.ui;

import com.syvotia.main.LoginReporter;

class MainPostInitTask implements Runnable {
    final MainActivity activity;

    MainPostInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginReporter.report(activity);
    }
}
