/*
 * Span click handler for ErrorReportActivity's clickable text: tapping the span opens the
 * activity's help dialog.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.manager.ClickableTextHelper;

public class ErrorReportRetryListener implements ClickableTextHelper.OnSpanClickListener {
    public final ErrorReportActivity activity;

    public ErrorReportRetryListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.showHelpDialog();
    }
}
