/*
 * Handles the send-verification-code tap on the login screen. With no network it shows a toast and
 * stops. Otherwise it stores the trimmed phone input through setAuthToken, rejects an empty value,
 * and checks the number against a mobile number pattern, passing a valid number to onCodeSent.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendCodeClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //没网不允许点击发送验证码
        if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
            Toast.makeText(LoginActivity.getContext(activity), R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed input is stored before it is validated, so the token is overwritten even
        // when the number is then rejected.
        LoginActivity.setAuthToken(activity, LoginActivity.getPhoneInput(activity).getText().toString().trim());
        if (TextUtils.isEmpty(LoginActivity.getAuthToken(activity))) {
            Toast.makeText(LoginActivity.getContext(activity), R.string.evcharge_login_empty_phonenum, Toast.LENGTH_SHORT).show();
            return;
        }
        // A number matches when it is a 1, then one of the listed two-digit prefixes, then eight
        // digits; for example 13812345678 matches and 12012345678 fails on its second digit.
        // Because matches() must cover the whole string, every match is exactly 11 characters
        // long.
        Pattern pattern = Pattern.compile("1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}");
        Matcher matcher = pattern.matcher(LoginActivity.getAuthToken(activity));
        if (matcher.matches() && LoginActivity.getAuthToken(activity).length() == 11) {
            LoginActivity.onCodeSent(activity, LoginActivity.getAuthToken(activity));
        } else {
            Toast.makeText(LoginActivity.getContext(activity), R.string.evcharge_user_phone_send_error, Toast.LENGTH_SHORT).show();
        }
    }
}
