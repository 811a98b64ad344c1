/*
 * Click handler that dismisses the pay screen's dialog obtained from WechatPayActivity.dialogOf,
 * with no other effect.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class WechatPayDismissListener implements View.OnClickListener {
    public final WechatPayActivity activity;

    public WechatPayDismissListener(WechatPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WechatPayActivity.dialogOf(activity).dismiss();
    }
}
