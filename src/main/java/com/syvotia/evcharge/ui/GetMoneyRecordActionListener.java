/*
 * Click listener that forwards every tap on its view to GetMoneyRecordActivity.onLuckDrawClick for
 * the activity it was built with.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GetMoneyRecordActionListener implements View.OnClickListener {
    public final GetMoneyRecordActivity activity;

    public GetMoneyRecordActionListener(GetMoneyRecordActivity getMoneyRecordActivity) {
        this.activity = getMoneyRecordActivity;
    }

    @Override
    public void onClick(View view) {
        GetMoneyRecordActivity.onLuckDrawClick(activity);
    }
}
