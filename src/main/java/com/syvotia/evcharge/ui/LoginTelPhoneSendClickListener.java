/*
 * Handles the send-code button on the phone login screen: it checks the network, then the phone
 * input, and starts sending the code only if both pass.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

public class LoginTelPhoneSendClickListener implements View.OnClickListener {
    /**
     * The watcher is used only for its activity field, which gives access to the phone input.
     */
    public final PhoneTextWatcher holder;

    public LoginTelPhoneSendClickListener(PhoneTextWatcher holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(holder.activity, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Input must pass isValidPhone and also be exactly 11 characters long, so a 10-character
        // entry fails even if isValidPhone accepts it.
        if (!LoginTelPhoneActivity.isValidPhone(LoginTelPhoneActivity.getPhoneInput(holder.activity).getText().toString()) || LoginTelPhoneActivity.getPhoneInput(holder.activity).length() != 11) {
            Toast.makeText(holder.activity, R.string.evcharge_user_phone_send_error, Toast.LENGTH_SHORT).show();
            return;
        }

        LoginTelPhoneActivity.startSendCode(holder.activity);
    }
}
