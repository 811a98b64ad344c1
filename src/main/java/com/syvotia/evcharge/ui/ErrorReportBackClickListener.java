/*
 * Back button of the error report screen. If the detail text holds anything besides whitespace, it
 * asks for confirmation through the exit dialog; otherwise the screen closes at once.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;

public class ErrorReportBackClickListener implements View.OnClickListener {
    public final ErrorReportActivity activity;

    public ErrorReportBackClickListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of trim(), an entry made only of spaces counts as empty and is dropped without a
        // prompt.
        if (!TextUtils.isEmpty(ErrorReportActivity.getContentEdit(this.activity).getText().toString().trim())) {
            ErrorReportActivity.showExitDialog(this.activity);
        } else {
            this.activity.finish();
        }

    }
}
