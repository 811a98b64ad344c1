/*
 * When the update checker says its prompt is ready, defers showing it through UpdateCheckRunnable
 * until the main activity is resumed.
 */
package com.syvotia.main.ui;

import com.dalrira.updatecheck.e.ShowTimingListener;

class UpdateCheckCallback implements ShowTimingListener {
    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadyToShow() {
        activity.runWhenResumed(new UpdateCheckRunnable(this));
    }
}
