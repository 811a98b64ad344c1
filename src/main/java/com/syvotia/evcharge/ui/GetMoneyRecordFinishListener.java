/*
 * Clicking the bound view finishes GetMoneyRecordActivity, closing the screen and returning to the
 * previous one on the back stack.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GetMoneyRecordFinishListener implements View.OnClickListener {
    public final GetMoneyRecordActivity activity;

    public GetMoneyRecordFinishListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
