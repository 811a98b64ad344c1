/*
 * Cancels the custom locker view, using the application context of the state manager's context.
 */
package com.syvotia.evcharge.repository;

import com.syvotia.evcharge.utils.LockerViewUtils;

public class ServiceStartTask implements Runnable {

    public final ChargeStateManager stateManager;

    public ServiceStartTask(ChargeStateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void run() {
        LockerViewUtils.cancelCustomLockerView(ChargeStateManager.getContext(stateManager).getApplicationContext());
    }
}
