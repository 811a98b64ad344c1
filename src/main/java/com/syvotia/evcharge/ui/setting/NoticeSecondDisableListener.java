/*
 * Turns the notice setting off when confirmed. It clears the fragment's notice flag, switches the
 * notice image to off, and then closes the notice dialog.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;

public class NoticeSecondDisableListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeSecondDisableListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the lock setting, the lock screen view is not touched here.
        SettingNoticeFragment.setNoticeOn(fragment, false);
        SettingNoticeFragment.getNoticeImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
        // The dialog closes last, so the switch already shows off when it disappears.
        SettingNoticeFragment.getNoticeDialog(fragment).dismiss();
    }
}
