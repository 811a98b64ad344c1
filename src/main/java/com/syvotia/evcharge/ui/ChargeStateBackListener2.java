package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateBackListener2 implements View.OnClickListener {
    public final ChargeStateActivity activity;

    public ChargeStateBackListener2(ChargeStateActivity chargeStateActivity) {
        activity = chargeStateActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
