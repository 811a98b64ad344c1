/*
 * Closes the fragment's notice dialog when tapped, leaving the notice flag and the switch image
 * unchanged.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

public class NoticeSecondDismissListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeSecondDismissListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingNoticeFragment.getNoticeDialog(fragment).dismiss();
    }
}
