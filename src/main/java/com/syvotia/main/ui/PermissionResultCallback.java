/*
 * On a granted result, builds the main activity's tabs and then runs its post-launch setup, in
 * that order. A denied result shows the activity's error state with an empty message.
 */
package com.syvotia.main.ui;

import com.syvotia.base.utils.Callbacks;

class PermissionResultCallback implements Callbacks.Callback2<Boolean> {
    final MainActivity activity;

    PermissionResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean granted) {
        if (granted) {
            activity.initTabs();
            activity.postLaunchInit();
        } else {
            activity.showError("");
        }
    }
}
