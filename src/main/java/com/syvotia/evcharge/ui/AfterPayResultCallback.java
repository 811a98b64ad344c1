/*
 * Implements AfterPayPresent's view for AfterPayActivity. Its own code never reads the stored
 * activity, and onPayResult has an empty body.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.AfterPayPresent;

public class AfterPayResultCallback implements AfterPayPresent.AfterPayView {
    public final AfterPayActivity activity;

    public AfterPayResultCallback(AfterPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Pay results are ignored by this view.
     */
    public void onPayResult(String code, String msg) {
    }
}
