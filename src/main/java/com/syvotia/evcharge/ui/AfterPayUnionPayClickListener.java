/*
 * Closes the after-pay screen's pay dialog and nulls the activity's stored reference to it, then
 * asks EvchargeUtils to open the app market entry for the "com.unionpay" package.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.database.EvchargeUtils;

public class AfterPayUnionPayClickListener implements View.OnClickListener {
    public final AfterPayActivity activity;

    public AfterPayUnionPayClickListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AfterPayActivity.getPayDialog(activity).dismiss();
        AfterPayActivity.setPayDialog(activity, (MySampleDialog) null);
        EvchargeUtils.openAppMarket("com.unionpay", null, AfterPayActivity.getContext(activity));
    }
}
