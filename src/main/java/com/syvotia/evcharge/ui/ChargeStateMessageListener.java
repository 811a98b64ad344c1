package com.syvotia.evcharge.ui;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvotia.evcharge.message.MessageCache;

public class ChargeStateMessageListener  implements MessageCache.MessageListener {
    public final ChargeStateActivity activity;

    public ChargeStateMessageListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(long i, int j) {
        long chargeId = ChargeStateActivity.getChargeId(activity);
        // Refresh only when the message id equals this screen's charge id and ActivityUtils.isActivityAlive(activity)
        // holds. The value j is not used.
        if (chargeId == i &&  ActivityUtils.isActivityAlive(activity)) {
            activity.loadChargeRecord();
        }
    }
}
