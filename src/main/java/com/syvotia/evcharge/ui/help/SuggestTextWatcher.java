package com.syvotia.evcharge.ui.help;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;

/**
 * Keeps the problem feedback page's character counter current while the suggestion is edited.
 */
public class SuggestTextWatcher implements TextWatcher {
    public final ProblemFeedbackActivity activity;

    public SuggestTextWatcher(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the characters left out of 100 after each edit, e.g. 37 typed gives 63.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String tempNum = activity.getString(R.string.evcharge_help_abnormal_input_num, 100 - ProblemFeedbackActivity.getSuggestContent(activity).length());
        ProblemFeedbackActivity.getEditSizeText(activity).setText(tempNum);
    }
}
