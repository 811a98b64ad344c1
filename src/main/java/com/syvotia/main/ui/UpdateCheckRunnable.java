/*
 * When run, shows the update prompt through UpdateCheck.showUpdate. The stored callback is not
 * read by run.
 */
package com.syvotia.main.ui;

import com.dalrira.updatecheck.e.UpdateCheck;

class UpdateCheckRunnable implements Runnable {
    final UpdateCheckCallback outer;

    UpdateCheckRunnable(UpdateCheckCallback callback) {
        this.outer = callback;
    }

    @Override
    public void run() {
        UpdateCheck.showUpdate();
    }
}
