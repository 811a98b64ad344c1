/*
 * Click handler that closes the confirmation dialog held by the given AfterPayActivity, so that
 * dialog must already exist when the click arrives.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class AfterPayDismissListener implements View.OnClickListener {
    public final AfterPayActivity activity;

    public AfterPayDismissListener(AfterPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AfterPayActivity.getConfirmDialog(activity).dismiss();
    }
}
