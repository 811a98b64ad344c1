/*
 * Exit text handler that opens the "/evcharge/main" module path and then finishes
 * ChargeStateActivity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;

public class ChargeStateExitTextListener implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateExitTextListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The main path is requested before finish, so both steps happen in one click with no
        // check between them.
        ModuleNavigation.getInstance().openModulePath("/evcharge/main");
        activity.finish();
    }
}
