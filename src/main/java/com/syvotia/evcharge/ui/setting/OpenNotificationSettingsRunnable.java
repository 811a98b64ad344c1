package com.syvotia.evcharge.ui.setting;

import com.syvotia.evcharge.utils.LockScreenUtils;

/**
 * Wraps LockScreenUtils.setCustomLockerView so it can be queued or posted as a Runnable.
 */
public class OpenNotificationSettingsRunnable implements Runnable {
    public final SettingNoticeFragment fragment;

    public OpenNotificationSettingsRunnable(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The activity is read when the task runs, not when it is created.
        LockScreenUtils.setCustomLockerView(fragment.getActivity());
    }
}
