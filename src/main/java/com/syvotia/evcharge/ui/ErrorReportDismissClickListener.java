/*
 * Click handler that only dismisses the given dialog; the ErrorReportActivity argument is accepted
 * but not stored.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ErrorReportDismissClickListener implements View.OnClickListener {
    public final MySampleDialog dialog;
    public ErrorReportDismissClickListener(ErrorReportActivity activity, MySampleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
