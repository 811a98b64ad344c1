/*
 * Runnable that delivers a layout list and its brand flag to a LayoutLoadCallback's
 * LayoutCallback.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.callback.LayoutCallback;

import java.util.List;

class LayoutSuccessTask implements Runnable {
    final LayoutLoadCallback owner;
    final List items;
    final boolean flag;

    LayoutSuccessTask(LayoutLoadCallback owner, List items, boolean flag) {
        this.owner = owner;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, and a null callback drops the result.
        LayoutCallback callback = owner.callback;
        if (callback != null) {
            callback.onSuccess(this.items, this.flag);
        }
    }
}
