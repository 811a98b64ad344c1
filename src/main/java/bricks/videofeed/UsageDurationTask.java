package bricks.videofeed;

import com.syvotia.videofeed.impl.VideoFeedTaskListener;

/**
 * Tells the app's task listener how many seconds of video were watched.
 */
public class UsageDurationTask implements Runnable {
    public final long seconds;

    public UsageDurationTask(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public void run() {
        VideoFeedTaskListener listener = FeedTaskRegistry.listener;
        if (listener != null) {
            listener.onVideoUsage(seconds);
        }
    }
}
