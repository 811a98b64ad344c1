/*
 * Runnable that delivers a layout loading error to the LayoutCallback held by a
 * LayoutLoadCallback.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.callback.LayoutCallback;

class ErrorCallbackTask implements Runnable {
    final LayoutLoadCallback listener;
    final Throwable error;

    ErrorCallbackTask(LayoutLoadCallback listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, and a null callback drops the error silently.
        LayoutCallback callback = listener.callback;
        if (callback != null) {
            callback.onError(error);
        }
    }
}
