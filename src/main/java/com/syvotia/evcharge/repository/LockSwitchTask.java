/*
 * Shows the custom locker view through the state manager's context when the lock switch preference
 * is on, which is also the case when that key was never stored.
 */
package com.syvotia.evcharge.repository;

import com.syvotia.evcharge.utils.LockerViewUtils;

public class LockSwitchTask implements java.lang.Runnable {

    public final ChargeStateManager stateManager;

    public LockSwitchTask(ChargeStateManager stateManager) {
        this.stateManager = stateManager;
    }

    @Override
    public void run() {
        boolean switchState =
                ChargeStateManager.getPrefs(stateManager).getPrefs().getBoolean("user_setting_lock_switch_item", true);
        if (switchState) {
            LockerViewUtils.setCustomLockerView(ChargeStateManager.getContext(stateManager));
        }
    }
}
