/*
 * Handler on the given looper. For any message, it closes the wait-video dialog and shows the
 * reward video ad, both only while the owner's activity is resumed.
 */
package com.syvotia.evcharge.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LuckDrawHandler extends Handler {
    public final LuckDrawVideoAdListener owner;

    public LuckDrawHandler(LuckDrawVideoAdListener owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog may be null; it is dismissed only when present.
        if (LuckDrawActivity.waitVideoDialogOf(owner.activity) != null && LuckDrawActivity.resumedOf(owner.activity)) {
            LuckDrawActivity.waitVideoDialogOf(owner.activity).dismiss();
        }
        if (LuckDrawActivity.resumedOf(owner.activity)) {
            LuckDrawActivity.showRewardVideoAdFor(owner.activity);
        }
    }
}
