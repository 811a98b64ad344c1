package bricks.channel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvotia.channel.library.api.ChannelCheckListener;

/**
 * Runs the channel check for a received broadcast. After the package was replaced the channel of
 * the new package is detected again and the listener, if any, is told the result.
 */
public class ChannelCheckTask implements Runnable {

    private static final String TAG = "ChannelCheckTask";

    private final BroadcastReceiver receiver;
    private final Context context;
    private final String action;

    public ChannelCheckTask(BroadcastReceiver receiver, Context context, String action) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        ChannelLogger.log(TAG, "run action=" + action + ", receiver=" + receiver);
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)
                && !Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            return;
        }
        ChannelManager manager = ChannelManager.INSTANCE;
        String channel = manager.getChannel(context, true);
        ChannelCheckListener listener = manager.listener;
        if (listener != null) {
            listener.checkChannel(channel, manager.getInstalledChannel(context));
        }
    }
}
