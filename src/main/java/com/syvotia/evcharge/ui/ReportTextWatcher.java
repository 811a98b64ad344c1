/*
 * Keeps ErrorReportActivity's remaining-character counter in step with its content box after each
 * edit.
 */
package com.syvotia.evcharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;

/**
 * Description : 异常上报
 */
public class ReportTextWatcher implements TextWatcher {
    public final ErrorReportActivity activity;

    public ReportTextWatcher(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remaining is 100 minus the content edit's current length, read from the activity rather
        // than from s; e.g. 37 characters shows 63 in the formatted string.
        String tempNum = activity.getString(R.string.evcharge_help_abnormal_input_num, 100 - ErrorReportActivity.getContentEdit(activity).length());
        ErrorReportActivity.getSizeText(activity).setText(tempNum);
    }
}
