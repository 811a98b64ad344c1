/*
 * Click listener that opens the lucky draw screen through GetMoneyRecordActivity.onLuckDrawClick,
 * which calls openLuckDraw on the held activity.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class GoLuckDrawListener implements View.OnClickListener {

    public final GetMoneyRecordActivity activity;

    public GoLuckDrawListener(final GetMoneyRecordActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        GetMoneyRecordActivity.onLuckDrawClick(activity);
    }
}
