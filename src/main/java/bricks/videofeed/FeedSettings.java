package bricks.videofeed;

/**
 * Switches of the video feed.
 */
public class FeedSettings {
    /** Use the app channel as the feed channel; the channel is empty otherwise. */
    public static boolean useAppChannel;
}
