/*
 * Receives the activity result of the notification-listener settings screen and passes it to
 * SpecialPermissionManager.deliverResult, which checks the current setting itself. The result code
 * and intent data are ignored, so only the live system state decides the answer.
 */
package com.syvotia.runtime;

import android.app.Activity;
import android.content.Intent;

import com.syvotia.base.agency.AgencyFragment;

import io.reactivex.functions.Consumer;

class NotificationListenerPermResultForwarder implements AgencyFragment.OnResultListener {

    final SpecialPermissionManager manager;
    final Activity activity;
    final Consumer callback;

    NotificationListenerPermResultForwarder(SpecialPermissionManager manager,
                               Activity activity, Consumer callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SpecialPermissionManager.deliverResult(manager, activity, requestCode, callback);
    }
}
