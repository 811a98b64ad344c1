/*
 * Confirm-button listener for the prompt dialog on the charge status screen. It saves the dialog's
 * isInteractive state under the evcharge_cabinet_promite_choose_state preference and then
 * dismisses the dialog.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.utils.SharedPrefsHelper;

/**
 * 选择时点击确认
 */
public class PromptChoiceClickListener implements View.OnClickListener {
    /**
     * 充电界面
     */
    public final ChargeStateActivity activity;

    public PromptChoiceClickListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择时点击确认
        if (ChargeStateActivity.getPromptDialog(activity).isInteractive()) {
            // The two branches together store exactly the value of isInteractive, true or false,
            // before the dialog is closed.
            SharedPrefsHelper.getInstance(activity).putBoolean("evcharge_cabinet_promite_choose_state", true);
        } else {
            SharedPrefsHelper.getInstance(activity).putBoolean("evcharge_cabinet_promite_choose_state", false);
        }
        ChargeStateActivity.getPromptDialog(activity).dismiss();
    }
}
