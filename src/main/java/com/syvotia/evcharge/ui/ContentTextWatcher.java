package com.syvotia.evcharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;

/**
 * Keeps the feedback page's character counter current while the content is edited.
 */
public class ContentTextWatcher implements TextWatcher {
    public final UserFeedbackActivity activity;

    public ContentTextWatcher(UserFeedbackActivity activity) {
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
        String tempNum = activity.getString(R.string.evcharge_help_abnormal_input_num, 100 - UserFeedbackActivity.getContentEdit(activity).length());
        UserFeedbackActivity.getEditSizeText(activity).setText(tempNum);
    }
}
