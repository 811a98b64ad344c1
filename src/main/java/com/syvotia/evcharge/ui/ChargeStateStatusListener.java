/*
 * Refreshes the charge record when a message arrives whose command sequence equals the activity's
 * charge id and the activity is still alive. Any other message, or one that arrives after the
 * activity has died, is ignored.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.message.MessageCache;

public class ChargeStateStatusListener implements MessageCache.MessageListener {
    public final ChargeStateActivity activity;

    public ChargeStateStatusListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(long cmdSeq, int CON_ID) {
        // Only refresh for the pending command while the activity is still alive
        if (ChargeStateActivity.getChargeId(activity) == cmdSeq && com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity)) {
            activity.loadChargeRecord();
        }
    }
}
