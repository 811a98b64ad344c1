package bricks.videofeed;

import com.syvotia.videofeed.impl.VideoFeedTaskListener;

/**
 * The app's listener for the feed's task results (set through VideoFeedMainFragment).
 */
public class FeedTaskRegistry {
    public static VideoFeedTaskListener listener;
}
