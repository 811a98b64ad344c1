/*
 * Keeps two process-wide key lists. checkAndRecord returns false and adds a key on first sight,
 * for example "a", then returns true for it afterwards.
 */
package bricks.videofeed;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayRecord {
    public static final List<String> playedVideos = new ArrayList<>();
    public static final List<String> shownVideos = new ArrayList<>();

    public static boolean checkAndRecord(String key) {
        if (shownVideos.contains(key)) {
            return true;
        }
        shownVideos.add(key);
        return false;
    }
}
