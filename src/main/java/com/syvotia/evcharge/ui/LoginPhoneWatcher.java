/*
 * Enables the login send-code button only while the phone field holds non-blank text, and switches
 * the button's text color between gray and evcharge_color_bg to match.
 */
package com.syvotia.evcharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;

public class LoginPhoneWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the after-change callback does anything; TextWatcher requires the other two, and they
     * are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clickability is set together with the color, so a blank field leaves the button gray and
        // ignoring taps.
        if (EvchargeUtils.isBlankOrNull(editable.toString())) {
            LoginActivity.getSendCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.evcharge_gray_text));
            LoginActivity.getSendCodeButton(activity).setClickable(false);
        } else {
            LoginActivity.getSendCodeButton(activity).setTextColor(activity.getResources().getColor(R.color.evcharge_color_bg));
            LoginActivity.getSendCodeButton(activity).setClickable(true);
        }
    }
}
