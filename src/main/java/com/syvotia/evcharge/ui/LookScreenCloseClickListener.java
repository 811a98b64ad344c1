/*
 * Click handler that finishes LookScreenActivity and closes the screen; the clicked view is
 * ignored.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class LookScreenCloseClickListener implements View.OnClickListener {

    public LookScreenCloseClickListener(LookScreenActivity activity) {
        this.activity = activity;
    }

    public final LookScreenActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
