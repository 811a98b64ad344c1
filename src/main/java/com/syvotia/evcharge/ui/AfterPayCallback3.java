package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.presenter.AfterPayPresent;

public class AfterPayCallback3 implements AfterPayPresent.AfterPayView {
    public final AfterPayActivity activity;

    public AfterPayCallback3(AfterPayActivity activity) {
        this.activity = activity;
    }

    /**
     * Pay results are ignored by this view.
     */
    public void onPayResult(String obj, String obj1) {
    }
}
