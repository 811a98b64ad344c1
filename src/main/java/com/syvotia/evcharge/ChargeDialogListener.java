/*
 * When the welfare tab appears, turns the message flag on, builds a GuideOverlayManager over the
 * main fragment's root view and then unregisters itself, so the overlay is built once per
 * registration.
 */
package com.syvotia.evcharge;

import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.view.GuideOverlayManager;

public class ChargeDialogListener implements UserInfoManager.OnWelfareTabListener {

    public final EvchargeMainFragment fragment;

    public ChargeDialogListener(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onWelfareTabShown() {
        // Nothing happens, and the listener stays registered, unless the activity returns a
        // fragment manager.
        if (fragment.getActivity().getSupportFragmentManager() != null){
            UserInfoManager.getInstance().setMessageEnabled(true);
            new GuideOverlayManager(EvchargeMainFragment.rootViewOf(fragment), fragment.getActivity().getSupportFragmentManager(), EvchargeMainFragment.contextOf(fragment), true);
            UserInfoManager.getInstance().clearWelfareTabListener();

        }


    }
}
