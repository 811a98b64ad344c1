/*
 * Maps ON_RESUME and ON_PAUSE of the observed lifecycle owner to setForeground(true) and
 * setForeground(false) on the shared controller instance.
 */
package com.dalrira.updatecheck;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class UpdateCheckLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        UpdateCheckController.getInstance().setForeground(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        UpdateCheckController.getInstance().setForeground(true);
    }
}
