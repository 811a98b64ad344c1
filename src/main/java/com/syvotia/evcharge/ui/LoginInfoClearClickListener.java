/*
 * Handles the clear action on the login info screen. It sets the activity's birthday flag, stores
 * the evcharge_login_secret_pick string as the birthday and "-1" as the sex in shared preferences,
 * then moves on through navigateNext.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

public class LoginInfoClearClickListener implements View.OnClickListener {
    public final LoginInfoActivity activity;

    public LoginInfoClearClickListener(LoginInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginInfoActivity.birthdaySetFlag(activity, true);
        // 清除生日信息
        SharedPrefsHelper.getInstance(activity.getBaseContext())
                .putString("evcharge_send_user_birthdat", activity.getString(R.string.evcharge_login_secret_pick));
        // 清除性别信息
        SharedPrefsHelper.getInstance(activity.getBaseContext())
                .putString("evcharge_send_user_sex", "-1");
        LoginInfoActivity.navigateNext(activity);
    }
}
