package bricks.videofeed;

/**
 * Told when a new feed config was parsed.
 */
public interface ConfigChangeListener {
    void onConfigUpdated();
}
