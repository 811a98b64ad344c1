/*
 * Runnable that calls ModuleCheckManager.checkAll with a stored context and throws the report
 * away, so checkAllDelayed can post it to run later.
 */
package com.syvotia.test;

import android.content.Context;

class CheckAllRunnable implements Runnable {

    final ModuleCheckManager owner;
    final Context context;

    CheckAllRunnable(ModuleCheckManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.checkAll(context);
    }
}
