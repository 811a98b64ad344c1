/*
 * Handles taps on the notice switch. When notice is on, the tap opens the notice dialog, so
 * turning it off goes through that dialog. When notice is off, the tap turns it on at once and
 * shows the on image.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class NoticeSwitchClickListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeSwitchClickListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SettingNoticeFragment.isNoticeOn(fragment)) {
            SettingNoticeFragment.showNoticeDialog(fragment);
        } else {
            SettingNoticeFragment.setNoticeOn(fragment, true);
            SettingNoticeFragment.getNoticeImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }
    }
}
