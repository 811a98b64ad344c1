/*
 * Click handler that dismisses the refund screen's prompt dialog. The dialog is fetched from the
 * activity at click time, so the handler acts on whichever dialog the activity holds then.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class RefundDismissListener implements View.OnClickListener {
    public final RefundActivity activity;

    public RefundDismissListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MySampleDialog promptDialog = RefundActivity.getPromptDialog(activity);
        promptDialog.dismiss();
    }
}
