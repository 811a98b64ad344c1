package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateBackListener implements View.OnClickListener {

    public final ChargeStateActivity activity;

    public ChargeStateBackListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallDialog();
    }
}
