/*
 * Reacts to a login-state change by showing the welfare guide once and then unregistering. While
 * the message flag is on, the change is ignored and the listener stays registered;
 * ChargeDialogListener is one place that turns the flag on.
 */
package com.syvotia.evcharge;

import com.syvotia.evcharge.manager.UserInfoManager;

public class LogoutListener implements UserInfoManager.OnLoginStateListener {

    public final EvchargeMainFragment fragment;

    public LogoutListener(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onLoginStateChanged() {
        if (UserInfoManager.getInstance().isMessageEnabled()) {
            return;
        }

        EvchargeMainFragment.runShowWelfareGuide(fragment);
        UserInfoManager.getInstance().clearLoginStateListener();
    }
}
