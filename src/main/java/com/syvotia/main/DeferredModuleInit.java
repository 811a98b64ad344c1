/*
 * Runnable that, when run, calls requestTabInterAd on the owner with the held activity, so the
 * request can be posted and run later.
 */
package com.syvotia.main;

import android.app.Activity;

class DeferredModuleInit implements Runnable {
    final InteractionAdManager owner;
    final Activity activity;

    DeferredModuleInit(InteractionAdManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.requestTabInterAd(activity);
    }
}
