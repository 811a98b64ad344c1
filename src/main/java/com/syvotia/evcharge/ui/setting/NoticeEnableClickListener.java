/*
 * Handles taps on the lock switch. If the lock is already on, the tap only opens the lock dialog,
 * and that dialog's buttons decide whether it turns off. If the lock is off, the tap turns it on
 * and shows the on image. When a charge is in progress, it also hands the fragment's hide runnable
 * to the thread pool.
 */
package com.syvotia.evcharge.ui.setting;

import android.view.View;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.repository.ChargeStateManager;

public class NoticeEnableClickListener implements View.OnClickListener {
    public final SettingNoticeFragment fragment;

    public NoticeEnableClickListener(SettingNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SettingNoticeFragment.isLockOn(fragment)) {
            SettingNoticeFragment.showLockDialog(fragment);
        } else {
            // A chargeId of 0 skips the runnable, so only the flag and the image change.
            if (ChargeStateManager.getInstance().getLatestChargeInfo().chargeId != 0L) { // 充电中
                // The runnable goes to ThreadPoolUtils rather than running on the click thread.
                // The flag below is set without waiting for it to finish.
                ThreadPoolUtils.execute(14, SettingNoticeFragment.getHideRunnable(fragment));
            }
            SettingNoticeFragment.setLockOn(fragment, true);
            SettingNoticeFragment.getLockImage(fragment).setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.evcharge_user_open));
        }
    }
}
