package bricks.videofeed;

import android.content.Context;

/**
 * Holds the Kuaishou content page.
 */
public class ContentHost extends SolutionFeed {
    public static final String TAG = "KsContent";

    public final ContentPageListener pageListener = new ContentPageListener(this);
    public final VideoPlaybackListener videoListener = new VideoPlaybackListener(this);
    public final ExternalViewListener viewControlListener = new ExternalViewListener(this);

    public ContentHost(Context context) {
        super(context);
    }

    public static String getFrgTag() {
        return "KsContent";
    }
}
