/*
 * Closes the commonly used screen by finishing its activity when the attached view is clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class CommonlyUsedCloseListener implements View.OnClickListener {
    public final CommonlyUsedActivity activity;

    public CommonlyUsedCloseListener(CommonlyUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
