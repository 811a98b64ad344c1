/*
 * Opens the About page when the settings item is tapped, by passing the host SettingMajorFragment
 * a localized title and a newly built SettingAboutFragment through navigateTo.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class AboutItemClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public AboutItemClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateTo(fragment.getResources().getString(R.string.evcharge_setting_about), new SettingAboutFragment());
    }
}
