/*
 * Presenter view for RefundActivity that holds the activity and overrides none of the RefundView
 * methods.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.RefundPresenter;

public class RefundActivityCallback implements RefundPresenter.RefundView {
    public final RefundActivity activity;
    public RefundActivityCallback(RefundActivity activity) {
        this.activity = activity;
    }
}
