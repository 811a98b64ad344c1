/*
 * Validates the error report form before submitting. Which id field is required depends on the
 * report type, while the detail text is required for every type. Each failed check shows a toast
 * and stops. Only a complete form opens the commit confirmation dialog.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.FastClickGuard;

public class ErrorReportSubmitButtonListener implements View.OnClickListener {
    public final ErrorReportActivity activity;

    public ErrorReportSubmitButtonListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so that the commit dialog cannot be opened twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // Type 2 requires a charge id, type 3 requires no id, and every other type requires a
        // device id.
        if (ErrorReportActivity.getMyReportType(this.activity) == 2) {
            if (TextUtils.isEmpty(ErrorReportActivity.getChargeIdEdit(this.activity).getText().toString().trim())) {
                Toast.makeText(this.activity, this.activity.getString(R.string.evcharge_help_abnormal_input_chargeid), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (ErrorReportActivity.getMyReportType(this.activity) != 3) {
            if (TextUtils.isEmpty(ErrorReportActivity.getDeviceIdEdit(this.activity).getText().toString().trim())) {
                Toast.makeText(this.activity, this.activity.getString(R.string.evcharge_help_suggestion_deviceno), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when the id check passed or was not needed; because of trim(), text made
        // only of whitespace counts as empty.
        if (TextUtils.isEmpty(ErrorReportActivity.getContentEdit(this.activity).getText().toString().trim())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.evcharge_help_abnormal_input_detail), Toast.LENGTH_SHORT).show();
        } else {
            ErrorReportActivity.showCommitDialog(this.activity);
        }
    }
}
