package bricks.videofeed;

/**
 * The page waiting for a config request; told when the request failed.
 */
public interface ConfigUpdateCallback {
    void onConfigFailed(String message);
}
