/*
 * Click listener that dismisses the LuckyLimitDialog it was built with, whichever view it is
 * attached to.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class LuckyLimitDismissListener implements View.OnClickListener {

    @NonNull
    public final LuckyLimitDialog dialog;

    public LuckyLimitDismissListener(@NonNull LuckyLimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
