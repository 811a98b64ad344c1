/*
 * Submits a phone change after three checks in order: the number is not empty, it passes
 * isValidPhone, and the activity reports it as verified. The first check that fails shows its own
 * toast and stops. Only when all three pass does the presenter's bindPhone get the number, the
 * validation code and 2.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;

public class ChangePhoneSubmitClickListener implements View.OnClickListener {
    public final ChangePhoneActivity activity;
    public ChangePhoneSubmitClickListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(ChangePhoneActivity.getPhoneEdit(activity).getText().toString())){
            Toast.makeText(activity,R.string.evcharge_user_phone_input_number,Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs after the empty check, so isValidPhone never gets an empty string here.
        if(!ChangePhoneActivity.isValidPhone(ChangePhoneActivity.getPhoneEdit(activity).getText().toString())){
            Toast.makeText(activity,R.string.evcharge_user_phone_send_error,Toast.LENGTH_SHORT).show();
            return;
        }
        if(!ChangePhoneActivity.isPhoneVerified(activity)){
            Toast.makeText(activity,R.string.evcharge_user_phone_error,Toast.LENGTH_SHORT).show();
            return;
        }

        // 提交手机号码和验证码
        ChangePhoneActivity.getPresenter(activity).bindPhone(ChangePhoneActivity.getPhoneEdit(activity).getText().toString(),
                ChangePhoneActivity.getValidateEdit(activity).getText().toString(), 2);
    }
}
