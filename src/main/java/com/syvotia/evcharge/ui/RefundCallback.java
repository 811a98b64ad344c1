/*
 * Holds the refund activity for RefundPresenter's StopOrderView role; only its constructor is
 * declared here.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.RefundPresenter;

public class RefundCallback implements RefundPresenter.StopOrderView {
    public final RefundActivity activity;

    public RefundCallback(RefundActivity activity) {
        this.activity = activity;
    }
}
