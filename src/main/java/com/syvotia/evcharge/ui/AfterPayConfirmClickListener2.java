package com.syvotia.evcharge.ui;

import android.view.View;

public class AfterPayConfirmClickListener2 implements View.OnClickListener {
    public final AfterPayActivity activity;
    public AfterPayConfirmClickListener2(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTopUp();
        AfterPayActivity.getConfirmDialog(activity).dismiss();
    }
}
