package bricks.videofeed;

import com.syvotia.videofeed.impl.VideoFeedTaskListener;

/**
 * Tells the app's task listener the coins of an opened time-trial red envelope.
 */
public class TimeTrialRewardTask implements Runnable {
    public final int coin;

    public TimeTrialRewardTask(int coin) {
        this.coin = coin;
    }

    @Override
    public void run() {
        VideoFeedTaskListener listener = FeedTaskRegistry.listener;
        if (listener != null) {
            listener.onRedEnvelopeReward("time_trial_red_envelope", coin);
        }
    }
}
