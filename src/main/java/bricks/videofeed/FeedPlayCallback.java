package bricks.videofeed;

/**
 * Play events of the feed's videos; isAd tells ad videos (or Kuaishou videos) from content.
 */
public interface FeedPlayCallback {
    void onVideoFeedPlay(boolean isAd, String id);

    void onVideoFeedPause(boolean isAd, String id);

    void onVideoFeedResume(boolean isAd, String id);

    void onVideoFeedComplete(boolean isAd, String id);
}
