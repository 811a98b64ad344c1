/*
 * Top-bar back icon handler that does the same as system back: it asks for confirmation when text
 * has been typed and otherwise finishes the activity.
 */
package com.syvotia.evcharge.ui.help;

import android.text.TextUtils;
import android.view.View;

public class TopBarBackClickListener implements View.OnClickListener {

    public final ProblemFeedbackActivity activity;

    public TopBarBackClickListener(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = ProblemFeedbackActivity.getSuggestContent(activity).getText().toString().trim();
        // Non-empty trimmed text opens the exit dialog, whose give-up button does the finishing.
        if (!TextUtils.isEmpty(content)){
            ProblemFeedbackActivity.showExitConfirm(activity);
        }else {
            activity.finish();
        }
    }
}
