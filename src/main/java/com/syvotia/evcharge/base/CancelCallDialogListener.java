package com.syvotia.evcharge.base;

import android.view.View;

/**
 * Cancel button of the call dialog: dismisses the activity's call dialog, which is kept for reuse.
 */
public class CancelCallDialogListener implements View.OnClickListener {
    public final BaseHelpActivity activity;

    public CancelCallDialogListener(BaseHelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        BaseHelpActivity.getCallDialog(activity).dismiss();
    }
}
