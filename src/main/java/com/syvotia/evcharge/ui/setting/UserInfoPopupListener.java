/*
 * Shows a birthday picker at the bottom of the user info page. Each tap builds a new
 * BirthdayPopupWindow, stores it in the fragment in place of any earlier one, gives it the
 * fragment's self reference, and shows it against the fragment's bottom view.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.Gravity;
import android.view.View;

import com.syvotia.evcharge.ui.view.BirthdayPopupWindow;

public class UserInfoPopupListener implements View.OnClickListener {
    public final SettingUserInfoFragment fragment;

    public UserInfoPopupListener(SettingUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingUserInfoFragment.setInfoPicker(fragment, new BirthdayPopupWindow(fragment.getActivity()));
        SettingUserInfoFragment.getInfoPicker(fragment).self = SettingUserInfoFragment.getSelf(fragment);
        // Gravity.BOTTOM with offsets of 0, 0 places the popup flush with the bottom edge of the
        // window that holds the bottom view.
        SettingUserInfoFragment.getInfoPicker(fragment).showAtLocation(SettingUserInfoFragment.getBottomView(fragment), Gravity.BOTTOM, 0, 0);
    }
}
