/*
 * Submit button of the report dialog: it closes the dialog, then has ErrorReportActivity send the
 * report through its static submitReport.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ErrorReportSubmitClickListener implements View.OnClickListener {
    public final ErrorReportActivity activity;
    public final MySampleDialog dialog;
    public ErrorReportSubmitClickListener(ErrorReportActivity activity, MySampleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ErrorReportActivity.submitReport(activity);
    }
}
