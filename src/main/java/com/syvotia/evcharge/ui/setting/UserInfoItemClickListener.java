/*
 * Opens the personal info page when the settings item is tapped, by passing the host a localized
 * title and a newly built SettingUserInfoFragment through navigateTo.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class UserInfoItemClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public UserInfoItemClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateTo(fragment.getResources().getString(R.string.evcharge_person_info), new SettingUserInfoFragment());
    }
}
