/*
 * Handles a cancel click by stopping the activity's timer first, then closing and navigating
 * through the activity's static closeAndNavigate helper. Both steps go through static methods that
 * take the activity.
 */
package com.syvotia.evcharge.ui.dialog;

import android.view.View;

/**
 * 停止柜拒绝监听
 *
 */
public class StopCabinetCancelListener implements View.OnClickListener {
    public final StopCabinetDialogActivity activity;

    /**
     * 构造函数
     */
    public StopCabinetCancelListener(StopCabinetDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        StopCabinetDialogActivity.getCountDownTimer(activity).cancel();
        StopCabinetDialogActivity.closeAndNavigate(activity);
    }
}
