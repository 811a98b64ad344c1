/*
 * Leave button handler that opens the "/evcharge/main" module path and then finishes
 * ChargeStateActivity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;

public class ChargeStateLeaveListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateLeaveListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same two steps in the same order as the close and exit handlers: navigate first, then
        // finish.
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
        activity.finish();
    }
}
