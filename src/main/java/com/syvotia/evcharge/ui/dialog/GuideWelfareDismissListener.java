/*
 * Click listener that dismisses the GuideWelfareDialog it was built with, whichever view it is
 * attached to.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class GuideWelfareDismissListener implements View.OnClickListener {

    @NonNull
    public final GuideWelfareDialog dialog;

    public GuideWelfareDismissListener(@NonNull GuideWelfareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
