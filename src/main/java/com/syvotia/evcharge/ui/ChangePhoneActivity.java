/*
 * Rebinds the user's phone number: the user types a new number, requests a verification code and
 * submits it, while LoginTelPhonePresenter does the requests and reports back through the listener
 * methods implemented here. sendValidateCode swaps the send button for a countdown view, creates a
 * 60-second timer and asks the presenter for a code. success and onError toggle phoneVerified, and
 * onValidateSuccess saves the number to UserInfoManager and shared preferences before closing.
 * Click and text listeners are separate classes built with this activity and reach its fields
 * through the static accessors.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.LoginTelPhonePresenter;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.syvotia.evcharge.view.DelayedStartTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePhoneActivity extends EvchargeBaseActivity implements LoginTelPhonePresenter.LoginListener, LoginTelPhonePresenter.ValidateListener {

    public RelativeLayout topBar;
    public LoginTelPhonePresenter presenter;
    public TextView sendValidateView;
    public EditText phoneEdit;
    public TextView validateTimeView;
    public EditText validateEdit;
    public DelayedStartTimer countDownTimer;
    public String savedPhone;
    public boolean phoneVerified = false;

    public static EditText getPhoneEdit(ChangePhoneActivity activity) {
        return activity.phoneEdit;
    }

    public static boolean isPhoneVerified(ChangePhoneActivity activity) {
        return activity.phoneVerified;
    }

    public static EditText getValidateEdit(ChangePhoneActivity activity) {
        return activity.validateEdit;
    }

    public static LoginTelPhonePresenter getPresenter(ChangePhoneActivity activity) {
        return activity.presenter;
    }

    public static String getSavedPhone(ChangePhoneActivity activity) {
        return activity.savedPhone;
    }

    // 发送验证码并开始倒计时
    public static void sendValidateCode(ChangePhoneActivity activity) {
        activity.sendValidateView.setVisibility(View.GONE);
        activity.validateTimeView.setVisibility(View.VISIBLE);
        // startCountdown must run before startTimer below, because it is what assigns
        // countDownTimer; reversing them would start a null or stale timer.
        activity.startCountdown(60000L);
        // The code is requested for whatever text is in the phone field at this moment.
        activity.presenter.sendVerifyCode(activity.phoneEdit.getText().toString(), 2);
        activity.countDownTimer.startTimer(true);
    }

    public static TextView getSendValidateView(ChangePhoneActivity activity) {
        return activity.sendValidateView;
    }

    public static TextView getValidateTimeView(ChangePhoneActivity activity) {
        return activity.validateTimeView;
    }

    public static void startCountdown(ChangePhoneActivity activity, long value) {
        activity.startCountdown(value);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.evcharge_change_phone_layout);
        // Null when no number was stored; onValidateSuccess writes the same key, so the next visit
        // sees the new number.
        savedPhone = SharedPrefsHelper.getInstance(ChangePhoneActivity.this).getPrefs().getString("evcharge_send_user_phone", null);
        validateTimeView = (TextView) findViewById(R.id.send_validate_time);
        findViewById(R.id.bind_phone).setOnClickListener(new ChangePhoneSubmitClickListener(this));
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        ((TextView) topBar.findViewById(R.id.topbar_name)).setText(getResources().getString(R.string.evcharge_topbar_update_bind_phone_title));
        topBar.findViewById(R.id.topbar_image).setOnClickListener(new ChangePhoneCloseListener(this));
        phoneEdit = (EditText) findViewById(R.id.phone);
        sendValidateView = (TextView) findViewById(R.id.send_validate);
        sendValidateView.setOnClickListener(new ChangePhoneSubmitListener(this));
        phoneEdit.addTextChangedListener(new ChangePhoneTextWatcher(this));
        validateEdit = (EditText) findViewById(R.id.validate);
        presenter = new LoginTelPhonePresenter(this);
        presenter.setLoginListener(this);
        presenter.setValidateListener(this);
        // The parent's onCreate runs only after the layout, listeners and presenter are wired.
        super.onCreate(savedInstanceState);
    }

    // 校验手机号格式
    public static boolean isValidPhone(String phone) {
        // Matches the whole string only: 11 digits starting with 1, where the next digits must fit
        // one of the listed prefixes. Example: 13812345678 passes as 1, 38, then eight digits;
        // 12012345678 fails because no branch starts with 2, and a 12-digit string fails because
        // matches needs the full input.
        Pattern p = Pattern.compile("1(3[0-9]|4[01456879]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])\\d{8}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @Override
    public void onValidateSuccess() {
        // 保存新手机号并关闭页面
        UserInfoManager.getInstance().setMobile(phoneEdit.getText().toString());
        SharedPrefsHelper.getInstance(ChangePhoneActivity.this).putString("evcharge_send_user_phone", phoneEdit.getText().toString());
        finish();
    }

    @Override
    public void onValidateFail() {
        Toast.makeText(this, R.string.evcharge_verification_code_error2, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success() {
        phoneVerified = true;
    }

    /**
     * Each call replaces countDownTimer with a new instance ticking every 1000 ms; value is passed
     * both as the total length and as the last argument, e.g. 60000 for a one-minute countdown.
     */
    public final void startCountdown(long value) {
        countDownTimer = new ChangePhoneCountDownTimer(this, value, 1000L, value);
    }

    @Override
    public void onError(String message) {
        // A failed request clears the flag set by success, so phoneVerified reflects only the
        // latest presenter outcome.
        phoneVerified = false;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
