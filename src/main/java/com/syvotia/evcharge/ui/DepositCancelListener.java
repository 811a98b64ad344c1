/*
 * On click, resets the dialog through MySampleDialog.reset and only then dismisses it.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class DepositCancelListener implements View.OnClickListener {
    public final MySampleDialog dialog;

    public DepositCancelListener(MySampleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MySampleDialog.reset(dialog);
        dialog.dismiss();
    }
}
