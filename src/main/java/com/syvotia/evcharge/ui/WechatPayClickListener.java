/*
 * Handles the pay screen's action button based on Constants.defaultRechargeFrom. For PAGE_USER it
 * asks the pay result manager to request the charge status. For PAFE_EICCARD it returns to the
 * existing electric card screen and finishes this one.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.utils.Constants;

public class WechatPayClickListener implements View.OnClickListener {
    public final WechatPayActivity activity;

    public WechatPayClickListener(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns at once when isCameraGranted reports true; a recharge source matching neither
        // branch below also falls through with no action.
        if (WechatPayActivity.isCameraGranted(activity)) {
            return;
        }
        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAGE_USER) {
            WechatPayActivity.payResultManagerOf(activity).requestChargeStatus(WechatPayActivity.contextOf(activity));
        } else if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
            Intent intent = new Intent();
            intent.setClass(WechatPayActivity.contextOf(activity), EletricCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
