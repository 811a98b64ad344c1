/*
 * Handles a tap on the draw control of the luck-draw screen. Users with no wallet get the bind
 * dialog. Otherwise, if no video is already requested, the finger hint animation is stopped, the
 * click is reported and a lottery request is made.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

import com.syvotia.evcharge.analytics.ActivityLifecycleTracker;
import com.syvotia.evcharge.analytics.BReportClient;
import com.syvotia.evcharge.manager.UserInfoManager;

public class LuckDrawCallback implements LuckDrawActivity.LuckDrawListener{

    public final LuckDrawActivity activity;

    public LuckDrawCallback(LuckDrawActivity activity) {
        this.activity = activity;
    }

    public void onDrawClick() {
        if(UserInfoManager.getInstance().getWalletCount() == 0) {
            LuckDrawActivity.showBindDialogFor(activity);
            return;
        }

        // While a video request is pending, the tap does nothing; a running hint animation is
        // cancelled and hidden before the click is reported with the launch type and the value 10.
        if (!LuckDrawActivity.videoRequestedOf(activity)) {
            if (LuckDrawActivity.fingerAnimViewOf(activity).isAnimating()) {
                LuckDrawActivity.fingerAnimViewOf(activity).cancelAnimation();
                LuckDrawActivity.fingerAnimViewOf(activity).setVisibility(View.GONE);
            }

            BReportClient.BReportHolder.INSTANCE.reportClick(
                    LuckDrawActivity.contextOf(activity),
                    ActivityLifecycleTracker.getInstance().getLaunchType(),
                    10);
            LuckDrawActivity.requestLotteryFor(activity);
        }
    }
}
