/*
 * Failure callback for the abnormal feedback request: it logs the failure under the activity's tag
 * and shows the returned message as a short toast.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.widget.Toast;

import com.syvotia.evcharge.presenter.AbnormalFeedbackPresent;

public class ErrorReportFeedbackCallback implements AbnormalFeedbackPresent.AbnormalFeedbackView {
    public final ErrorReportActivity activity;

    public ErrorReportFeedbackCallback(ErrorReportActivity activity) {
        this.activity = activity;
    }

    public void feedbackFail(String errorCode, String errorMessage) {
        Log.d(ErrorReportActivity.getTag(this.activity), "feedbackFail");
        // A null message gives no toast, and the error code is not used here.
        if (errorMessage != null) {
            Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
