package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.message.MessageCache;

public class ChargeStateStatusListener implements MessageCache.MessageListener {
    public final ChargeStateActivity activity;

    public ChargeStateStatusListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(long cmdSeq, int CON_ID) {
        // Only refresh for the pending command while the activity is still alive
        if (ChargeStateActivity.getCommandSeq(activity) == cmdSeq && com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
            ChargeStateActivity.refreshChargeState(activity);
        }
    }
}
