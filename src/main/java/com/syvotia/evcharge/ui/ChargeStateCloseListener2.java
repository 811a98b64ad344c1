package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * Returns to the home screen, then closes the charge list.
 */
public class ChargeStateCloseListener2 implements View.OnClickListener {
    public final ChargeStateListActivity activity;

    public ChargeStateCloseListener2(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChargeStateListActivity.openMain(activity);
        activity.finish();
    }
}
