/*
 * Turns the send-code button on LoginTelPhoneActivity on or off as the phone field changes. Blank
 * or null text greys the button and makes it unclickable. Any other text colours it and attaches a
 * new send listener built on this watcher.
 */
package com.syvotia.evcharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;

public class PhoneTextWatcher implements TextWatcher {
    public final LoginTelPhoneActivity activity;
    public PhoneTextWatcher(LoginTelPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (EvchargeUtils.isBlankOrNull(s.toString())) {
            LoginTelPhoneActivity.getSendCodeButton(activity).setTextColor(
                    activity.getResources().getColor(R.color.evcharge_gray_text));
            // Any listener set earlier stays attached; only clickability is turned off.
            LoginTelPhoneActivity.getSendCodeButton(activity).setClickable(false);
        } else {
            LoginTelPhoneActivity.getSendCodeButton(activity).setTextColor(
                    activity.getResources().getColor(R.color.evcharge_color_bg));
            // A new listener is set on every non-blank edit and replaces the previous one.
            LoginTelPhoneActivity.getSendCodeButton(activity).setOnClickListener(
                    new LoginTelPhoneSendClickListener(this));
            LoginTelPhoneActivity.getSendCodeButton(activity).setClickable(true);
        }
    }
}
