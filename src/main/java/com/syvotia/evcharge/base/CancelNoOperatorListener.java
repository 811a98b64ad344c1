package com.syvotia.evcharge.base;

import android.view.View;

/**
 * Cancel button of the no-operator dialog: dismisses that dialog, which the activity keeps for
 * reuse.
 */
public class CancelNoOperatorListener implements View.OnClickListener {
    public final BaseHelpActivity activity;

    public CancelNoOperatorListener(BaseHelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        BaseHelpActivity.getNoOperatorDialog(activity).dismiss();
    }
}
