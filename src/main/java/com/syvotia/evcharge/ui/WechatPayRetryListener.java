/*
 * Retry click handler that opens the charge state list through
 * WechatPayActivity.launchChargeStateList rather than repeating the payment.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class WechatPayRetryListener implements View.OnClickListener {
    public final WechatPayActivity activity;

    public WechatPayRetryListener(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        WechatPayActivity.launchChargeStateList(activity);
    }
}
