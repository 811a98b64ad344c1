/*
 * Starts loading refund info when the refund button is clicked. Rapid repeat clicks are dropped by
 * FastClickGuard, and nothing happens while the activity has no refund helper.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * 响应请求退款按钮点击事件
 */
public class RefundClickListener implements View.OnClickListener {
    public final RefundActivity activity;

    public RefundClickListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        if (null != RefundActivity.getRefundHelper(activity)) {
            RefundActivity.getRefundHelper(activity).loadRefundInfo();
        }
    }
}
