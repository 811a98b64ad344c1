/*
 * Drives the lottery flow around the finger animation on LuckDrawActivity. At the start it marks a
 * video as requested when the free lottery switch is on. At the end it hides the finger and then,
 * with the switch on, either shows the bind dialog and resets the request flag when the wallet
 * count is zero, or loads a lottery code.
 */
package com.syvotia.evcharge.ui;

import android.animation.Animator;
import android.view.View;

import com.syvotia.evcharge.manager.UserInfoManager;

public class LuckDrawAnimatorListener implements Animator.AnimatorListener {
    public final LuckDrawActivity activity;

    public LuckDrawAnimatorListener(LuckDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so this handling runs in that case
        // too.
        LuckDrawActivity.fingerAnimViewOf(activity).setVisibility(View.GONE);
        if (LuckDrawActivity.freeLotterySwitchOf(activity)) {
            if (UserInfoManager.getInstance().getWalletCount() == 0) {
                LuckDrawActivity.showBindDialogFor(activity);
                LuckDrawActivity.setVideoRequested(activity, false);
            } else {
                LuckDrawActivity.drawControllerOf(activity).loadLotteryCode();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (LuckDrawActivity.freeLotterySwitchOf(activity)) {
            LuckDrawActivity.setVideoRequested(activity, true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
