/*
 * Acts on the user's answer in the exit dialog. True sets a cancelled result, finishes the
 * activity, opens module 3 through ModuleNavigation and reports "main_exit_dlg_next". False sets
 * RESULT_OK and reports "main_exit_dlg_clk". In both cases the activity then finishes with no
 * transition animation.
 */
package com.syvotia.main.ui;

import android.app.Activity;

import com.syvotia.base.navigation.ModuleNavigation;
import com.syvotia.base.utils.Callbacks;
import com.syvotia.report.BReport;

class ExitDialogResultCallback implements Callbacks.Callback2<Boolean> {
    final ExitHandlerActivity activity;

    ExitDialogResultCallback(ExitHandlerActivity exitHandlerActivity) {
        this.activity = exitHandlerActivity;
    }

    @Override
    public void onResult(Boolean flag) {
        if (flag) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            ModuleNavigation.getInstance().openModule(3);

            BReport.get().onEvent(activity,0, "main_exit_dlg_next");
        } else {
            activity.setResult(Activity.RESULT_OK);

            BReport.get().onEvent(activity,0,"main_exit_dlg_clk");
        }
        // Zero for both resource ids turns off the enter and exit animations for the finish that
        // follows.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
