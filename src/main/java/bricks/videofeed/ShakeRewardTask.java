package bricks.videofeed;

import com.syvotia.videofeed.impl.VideoFeedTaskListener;

/**
 * Tells the app's task listener the coins of an opened shake red envelope.
 */
public class ShakeRewardTask implements Runnable {
    public final int coin;

    public ShakeRewardTask(int coin) {
        this.coin = coin;
    }

    @Override
    public void run() {
        VideoFeedTaskListener listener = FeedTaskRegistry.listener;
        if (listener != null) {
            listener.onRedEnvelopeReward("shake_red_envelope", coin);
        }
    }
}
