/*
 * Validates the profile form, saves gender and birthday in shared preferences, passes them to the
 * activity's user info submitter, and then moves to the next screen.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class LoginInfoSubmitListener implements View.OnClickListener {
    public final LoginInfoActivity activity;

    public LoginInfoSubmitListener(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A negative value means no gender was chosen. Each failed check shows a toast and returns
        // before anything is saved or sent.
        if (LoginInfoActivity.getSelectedGender(activity) < 0) {
            Toast.makeText(activity, R.string.evcharge_logininfo_without_sex_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginInfoActivity.isBirthdaySet(activity)) {
            Toast.makeText(activity, R.string.evcharge_logininfo_without_birthday_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // Gender is stored as its decimal string, so a selected value of 1 is saved as "1", and
        // birthday is stored exactly as getBirthday returns it.
        SharedPrefsHelper.getInstance(activity.getBaseContext()).putString("evcharge_send_user_sex", String.valueOf(LoginInfoActivity.getSelectedGender(activity)));
        SharedPrefsHelper.getInstance(activity.getBaseContext()).putString("evcharge_send_user_birthdat", LoginInfoActivity.getBirthday(activity));
        LoginInfoActivity.getUserInfoSubmitter(activity).sendUserInfo(LoginInfoActivity.getBirthday(activity), LoginInfoActivity.getSelectedGender(activity));

        Log.d("qwerty", "status = " + UserInfoManager.getInstance().getLoginType());

            // Navigation runs right after sendUserInfo is called, and this method neither waits
            // for nor checks any result of that call.
            LoginInfoActivity.navigateNext(activity);
    }
}
