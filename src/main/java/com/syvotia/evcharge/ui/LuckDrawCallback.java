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

    @Override
    public void onDrawClick() {
        if(UserInfoManager.getInstance().getWalletCount() == 0) {
            LuckDrawActivity.triggerBindDialog(activity);
            return;
        }

        if (!LuckDrawActivity.isVideoRequested(activity)) {
            if (LuckDrawActivity.lottieViewOf(activity).isAnimating()) {
                LuckDrawActivity.lottieViewOf(activity).cancelAnimation();
                LuckDrawActivity.lottieViewOf(activity).setVisibility(View.GONE);
            }

            BReportClient.BReportHolder.INSTANCE.reportClick(
                    LuckDrawActivity.contextOf(activity),
                    ActivityLifecycleTracker.getInstance().getLaunchType(),
                    10);
            LuckDrawActivity.triggerRequestLottery(activity);
        }
    }
}
