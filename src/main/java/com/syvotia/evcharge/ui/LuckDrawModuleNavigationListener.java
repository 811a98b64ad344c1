/*
 * On click, asks the shared ModuleNavigation instance to open module 14; the activity passed to
 * the constructor is not kept.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.base.navigation.ModuleNavigation;

public class LuckDrawModuleNavigationListener implements View.OnClickListener {
    public LuckDrawModuleNavigationListener(LuckDrawActivity activity)
    {

    }
    @Override
    public void onClick(View v) {
        ModuleNavigation.getInstance().openModule(14);
    }
}
