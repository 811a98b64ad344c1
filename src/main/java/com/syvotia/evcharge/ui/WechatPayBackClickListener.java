/*
 * Back handler for the pay screen. When the recharge came from the electric card page, it first
 * brings the existing EletricCardActivity to the top, clearing screens above it; in every case it
 * then finishes this activity.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.utils.Constants;

public class WechatPayBackClickListener implements View.OnClickListener {
    public final WechatPayActivity activity;

    public WechatPayBackClickListener(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Constants.defaultRechargeFrom == Constants.RechargeFrom.PAFE_EICCARD) {
            Intent intent = new Intent();
            intent.setClass(WechatPayActivity.contextOf(activity), EletricCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
