/*
 * Submits the phone binding after three checks in order: the input is not empty, the phone is
 * valid, and the activity's bind-success flag is set. Each failure shows its own toast and stops.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;

public class LoginTelPhoneSubmitListener implements View.OnClickListener {
    public final LoginTelPhoneActivity activity;

    public LoginTelPhoneSubmitListener(LoginTelPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (TextUtils.isEmpty(LoginTelPhoneActivity.getPhoneInput(activity).getText().toString())) {
            Toast.makeText(activity, R.string.evcharge_user_phone_input_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginTelPhoneActivity.isValidPhone(LoginTelPhoneActivity.getPhoneInput(activity).getText().toString())) {
            Toast.makeText(activity, R.string.evcharge_user_phone_send_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // isBindSucceeded is read from the activity, and while it is false the bind request is
        // never sent, whatever the input.
        if (!LoginTelPhoneActivity.isBindSucceeded(activity)) {
            Toast.makeText(activity, R.string.evcharge_user_phone_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Phone and code are read from their inputs at click time, and the code input is not
        // checked here, so an empty code is passed on as is.
        LoginTelPhoneActivity.getPresenter(activity).bindPhone(LoginTelPhoneActivity.getPhoneInput(activity).getText().toString(), LoginTelPhoneActivity.getCodeInput(activity).getText().toString(), 1);
    }
}
