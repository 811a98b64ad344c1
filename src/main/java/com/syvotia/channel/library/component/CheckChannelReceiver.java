/*
 * Broadcast receiver that turns each non-empty intent action into a ChannelCheckTask on
 * ChannelManager.EXECUTOR, so onReceive returns without running the check itself.
 */
package com.syvotia.channel.library.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bricks.channel.sdk.internal.ChannelManager;
import bricks.channel.sdk.internal.ChannelCheckTask;
import bricks.channel.sdk.internal.ChannelLogger;

public class CheckChannelReceiver extends BroadcastReceiver {
    private static final String TAG = "UpdateCheckReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            ChannelLogger.log(TAG, "intent is null");
            return;
        }

        String action = intent.getAction();
        ChannelLogger.log(TAG, "action=" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Null intents and empty actions stop before this point. The application context is passed
        // on because the task may run after onReceive has returned.
        dispatchAction(context.getApplicationContext(), action);
    }

    public final void dispatchAction(Context context, String action) {
        ChannelManager.EXECUTOR.execute(new ChannelCheckTask(this, context, action));
    }
}
