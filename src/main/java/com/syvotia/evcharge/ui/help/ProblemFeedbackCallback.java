/*
 * Span click handler for the customer-service link that calls showHelpDialog on the activity
 * passed to its constructor.
 */
package com.syvotia.evcharge.ui.help;

import com.syvotia.evcharge.manager.ClickableTextHelper;

public class ProblemFeedbackCallback implements ClickableTextHelper.OnSpanClickListener {

    public final ProblemFeedbackActivity activity;

    public ProblemFeedbackCallback(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.showHelpDialog();
    }
}
