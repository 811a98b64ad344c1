/*
 * Flips the login screen's agreement flag on each click. It keeps the reminder layout and the
 * checkbox image in step with the new value.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.R;

public class LoginAgreementToggleListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginAgreementToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!LoginActivity.isAgreeChecked(activity)) {
            LoginActivity.setAgreeChecked(activity, true);
            // INVISIBLE rather than GONE keeps the reminder's space in the layout, so nearby views
            // do not shift when it toggles.
            LoginActivity.getAgreeRemindLayout(activity).setVisibility(View.INVISIBLE);
            LoginActivity.getAgreeImage(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_click_on_login_newer));
        } else {
            LoginActivity.setAgreeChecked(activity, false);
            LoginActivity.getAgreeRemindLayout(activity).setVisibility(View.VISIBLE);
            LoginActivity.getAgreeImage(activity).setBackground(activity.getResources().getDrawable(R.drawable.evcharge_disclick_on_login_newer));
        }
    }
}
