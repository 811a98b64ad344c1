/*
 * Click handler that calls NormalProblemActivity.reload on each tap, whichever view was clicked.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class NormalProblemClickListener implements View.OnClickListener {
    public final NormalProblemActivity activity;

    public NormalProblemClickListener(NormalProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NormalProblemActivity.reload(activity);
    }
}
