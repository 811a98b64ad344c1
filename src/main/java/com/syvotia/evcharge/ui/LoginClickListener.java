/*
 * Validates the login form when the login button is tapped and, once every check passes, starts a
 * mobile login through the activity's SMS sender. All state lives on LoginActivity and is read and
 * written through its static accessors, so the order of the checks decides which error toast
 * appears first. A flag set after the send makes later taps return early until it is cleared.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.FastClickGuard;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.utils.NetworkUtil;

import java.util.regex.Pattern;

public class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    //主要作用于登录的动作
    @Override
    public void onClick(View v) {
        // The agreement check runs before the view ID test, so any click with the box unchecked
        // only reveals the reminder layout.
        if(!LoginActivity.isAgreeChecked(activity)) {
            LoginActivity.getAgreeRemindLayout(activity).setVisibility(View.VISIBLE);
            return;
        }
        if (v.getId() == R.id.evcharge_login_login_button) {
            //点击之前的防抖
            if (FastClickGuard.isFastClick()) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(EasyHttp.getContext())) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.evcharge_net_unavailable),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // The code input's text is stored with setPhoneNumber and the phone input's text with
            // setAuthToken, and the checks below read them back under those accessor names.
            LoginActivity.setPhoneNumber(activity, LoginActivity.getCodeInput(activity).getText().toString()
                    .trim());
            LoginActivity.setAuthToken(activity, LoginActivity.getPhoneInput(activity).getText()
                    .toString().trim());

            if (TextUtils.isEmpty(LoginActivity.getAuthToken(activity))) {
                Toast.makeText(LoginActivity.getContext(activity),
                        R.string.evcharge_login_empty_phonenum, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = LoginActivity.getAuthToken(activity);
            // 匹配电话号码
            String pattern = "1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}";
            Pattern.compile(pattern);
            // Pattern.matches needs the whole string to match, so a match is 1, two prefix digits
            // and eight more, 11 digits in all; 13812345678 passes through the 3[0-9] branch,
            // while 12812345678 fails.
            boolean isMatch = Pattern.matches(pattern, phone);

            if (!isMatch || LoginActivity.getAuthToken(activity).length() != 11) {
                Toast.makeText(LoginActivity.getContext(activity),
                        R.string.evcharge_user_phone_send_error,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(LoginActivity.getPhoneNumber(activity))) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.evcharge_user_phone_error),
                        Toast.LENGTH_LONG).show();
                return;
            }
            LoginActivity.getAgreementHelper(activity).enabled = false;
            // Once a send has set this flag, further taps stop here without sending again.
            if (LoginActivity.isQuickLoginReady(activity)) {
                return;
            }
            // Clears the code-requested flag, which the callback for code 1000 sets to true,
            // before sending.
            LoginActivity.setCodeRequested(activity, false);
            LoginActivity.getSmsSender(activity).loginMobile(LoginActivity.getAuthToken(activity),
                    LoginActivity.getPhoneNumber(activity));
            LoginActivity.setQuickLoginReady(activity, true);
        }
    }
}
