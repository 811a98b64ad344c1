/*
 * Starts ChangePhoneActivity from the user info settings page when tapped, with no transition
 * animation.
 */
package com.syvotia.evcharge.ui.setting;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.ui.ChangePhoneActivity;

public class ChangePhoneClickListener implements View.OnClickListener {
    public final SettingUserInfoFragment fragment;

    public ChangePhoneClickListener(SettingUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ChangePhoneActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses ChangePhoneActivity if it is already on top of the task,
        // so a quick double tap does not stack two copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(0, 0);
    }
}
