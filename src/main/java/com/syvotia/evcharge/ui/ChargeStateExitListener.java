/*
 * On click, opens the main module path and then finishes ChargeStateActivity, so the charge-state
 * page closes once the main page has been requested.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;

public class ChargeStateExitListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateExitListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
        activity.finish();
    }
}
