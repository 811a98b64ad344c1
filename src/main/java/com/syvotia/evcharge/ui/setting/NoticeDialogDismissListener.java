/*
 * Closes the fragment's lock dialog when tapped, leaving the lock flag and the switch image
 * unchanged.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

public class NoticeDialogDismissListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeDialogDismissListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingNoticeFragment.getLockDialog(fragment).dismiss();
    }
}
