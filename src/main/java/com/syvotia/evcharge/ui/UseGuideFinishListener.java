/*
 * Clicking the bound view finishes UseGuideActivity, leaving the usage guide screen.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class UseGuideFinishListener implements View.OnClickListener {
    public final UseGuideActivity activity;

    public UseGuideFinishListener(UseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
