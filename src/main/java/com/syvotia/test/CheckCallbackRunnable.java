/*
 * Posted by checkAllDelayedWithCallback, it runs checkAll on whatever thread the posting handler
 * uses and then hands the report string to the listener.
 */
package com.syvotia.test;

import android.content.Context;

class CheckCallbackRunnable implements Runnable {

    final ModuleCheckManager owner;
    final Context context;
    final ModuleCheckManager.ResultListener callback;

    CheckCallbackRunnable(ModuleCheckManager owner, Context context, ModuleCheckManager.ResultListener callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = owner.checkAll(context);
        // A null listener is allowed: the check still runs and its report is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
