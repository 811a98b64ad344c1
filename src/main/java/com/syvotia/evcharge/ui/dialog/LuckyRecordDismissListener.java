/*
 * Click listener that dismisses the LuckyRecordDialog it was built with, whichever view it is
 * attached to.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class LuckyRecordDismissListener implements View.OnClickListener {

    @NonNull
    public final LuckyRecordDialog dialog;

    public LuckyRecordDismissListener(@NonNull LuckyRecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
