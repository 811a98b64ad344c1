/*
 * Back button handler that closes NormalProblemActivity by finishing it on click.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class NormalProblemBackListener implements View.OnClickListener {
    public final NormalProblemActivity activity;

    public NormalProblemBackListener(NormalProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
