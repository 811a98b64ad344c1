/*
 * Opens the notice settings page when the settings item is tapped, by passing the host a localized
 * title and a newly built SettingNoticeFragment through navigateTo.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class NoticeItemClickListener implements View.OnClickListener {
    public final SettingMajorFragment fragment;

    public NoticeItemClickListener(SettingMajorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.navigateTo(fragment.getResources().getString(R.string.evcharge_notice_title), new SettingNoticeFragment());
    }
}
