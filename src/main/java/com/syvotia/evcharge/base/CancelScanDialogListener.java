package com.syvotia.evcharge.base;

import android.view.View;

/**
 * Cancel button of the scan dialog: dismisses that dialog, which the activity keeps for reuse.
 */
public class CancelScanDialogListener implements View.OnClickListener {
    public final BaseHelpActivity activity;

    public CancelScanDialogListener(BaseHelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        BaseHelpActivity.getScanDialog(activity).dismiss();
    }
}
