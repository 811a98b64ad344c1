/*
 * Click handler that finishes the activity without setting a result code of its own.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GetMoneyFinishListener implements View.OnClickListener {
    public final EvchargeGetMoneyActivity activity;

    public GetMoneyFinishListener(EvchargeGetMoneyActivity evchargeGetMoneyActivity) {
        this.activity = evchargeGetMoneyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
