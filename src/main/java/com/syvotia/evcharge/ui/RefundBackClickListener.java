/*
 * Closes the refund screen by finishing its activity when the back view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * 退款页面返回
 */
public class RefundBackClickListener implements View.OnClickListener {

    public final RefundActivity activity;

    public RefundBackClickListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
