/*
 * Click listener that dismisses the OperateDialog it was built with, whichever view it is attached
 * to.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public class OperateDialogDismissListener implements View.OnClickListener {

    @NonNull
    public final OperateDialog dialog;

    public OperateDialogDismissListener(@NonNull OperateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
