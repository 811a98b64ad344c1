/*
 * Refreshes the lock screen's charge state when a message arrives for the charge it shows;
 * messages for other charge IDs are ignored, and so is the event type.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.message.MessageCache;

public class LookScreenMessageListener implements MessageCache.MessageListener {
    public final LookScreenActivity activity;

    public LookScreenMessageListener(LookScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(final long chargeId, int eventType) {
        if (LookScreenActivity.getChargeId(activity) == chargeId) {
            LookScreenActivity.refreshStateOf(activity);
        }
    }
}
