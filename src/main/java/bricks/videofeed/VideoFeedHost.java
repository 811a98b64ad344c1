package bricks.videofeed;

/**
 * The page that hosts the feed; an SDK initializer that finishes later tells it which page to
 * show.
 */
public interface VideoFeedHost {
    void showVideoFragment();

    void showSolutionError();
}
