/*
 * Watches the phone input on the change-phone screen and sets the send-code view after every edit.
 * Blank text greys the view out and makes it unclickable. Any other text gives it the normal
 * colour and makes it clickable.
 */
package com.syvotia.evcharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;

public class ChangePhoneTextWatcher implements TextWatcher {
    public final ChangePhoneActivity activity;

    public ChangePhoneTextWatcher(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The two callbacks above are empty, so only the final text decides the state, using
        // EvchargeUtils' notion of blank.
        if (EvchargeUtils.isBlankOrNull(editable.toString())) {
            // The send view is used here without a null check, so it must be bound before this
            // watcher can fire.
            ChangePhoneActivity.getSendValidateView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.evcharge_gray_text));
            ChangePhoneActivity.getSendValidateView(this.activity).setClickable(false);
        } else {
            ChangePhoneActivity.getSendValidateView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.evcharge_color_bg));
            ChangePhoneActivity.getSendValidateView(this.activity).setClickable(true);
        }
    }
}
