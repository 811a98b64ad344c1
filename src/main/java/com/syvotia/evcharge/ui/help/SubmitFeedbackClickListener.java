/*
 * Submit button handler. It drops rapid repeat taps, rejects blank or whitespace-only text with a
 * toast, and otherwise sends the trimmed text with the uploaded image URLs to the presenter.
 */
package com.syvotia.evcharge.ui.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.FastClickGuard;

public class SubmitFeedbackClickListener implements View.OnClickListener {

    public final ProblemFeedbackActivity activity;

    public SubmitFeedbackClickListener(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()){
            return;
        }
        String content = ProblemFeedbackActivity.getSuggestContent(activity).getText().toString().trim();
        // Trimming first means text with only spaces counts as empty and is never submitted.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, activity.getString(R.string.evcharge_help_problem_alert1), Toast.LENGTH_SHORT).show();
            return;
        }
        // The presenter receives the URL list object itself; the result arrives through the
        // activity's success or onSubmitFail.
        ProblemFeedbackActivity.getFeedbackPresenter(activity).submitProblem(ProblemFeedbackActivity.getSuggestContent(activity).getText().toString().trim(), ProblemFeedbackActivity.getUploadedUrls(activity));
    }
}
