/*
 * Click handler that opens module 14 through ModuleNavigation and does not keep the ChargeActivity
 * it is given.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;

public class ChargeNavigateListener implements View.OnClickListener {
    public ChargeNavigateListener(ChargeActivity chargeActivity) {
    }

    @Override
    public void onClick(View view) {
        ModuleNavigation.getInstance().openModule(14);
    }
}
