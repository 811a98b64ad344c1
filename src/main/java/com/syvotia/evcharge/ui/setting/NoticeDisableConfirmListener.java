/*
 * Turns the lock setting off when confirmed. It clears the fragment's lock flag, removes the
 * custom locker view, switches the lock image to off, and closes the lock dialog.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.LockScreenUtils;

public class NoticeDisableConfirmListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeDisableConfirmListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingNoticeFragment.setLockOn(fragment, false);
        // The lock screen view is cancelled only after the flag is cleared.
        LockScreenUtils.cancelCustomLockerView(fragment.getContext());
        SettingNoticeFragment.getLockImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_off));
        // The dialog closes only after the flag, the locker view and the image have all been
        // updated, so the switch already reads off when the dialog disappears.
        SettingNoticeFragment.getLockDialog(fragment).dismiss();
    }
}
