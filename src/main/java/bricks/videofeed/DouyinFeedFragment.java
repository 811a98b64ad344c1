package bricks.videofeed;

import android.content.Context;

import com.bytedance.sdk.dp.IDPWidget;

import java.util.Map;

/**
 * Holds the ByteDance draw (vertical video) widget.
 */
public class DouyinFeedFragment extends SolutionFeed {
    public static final String TAG = "DouyinFeed";

    public IDPWidget widget;
    public final SmallVideoAdListener adListener = new SmallVideoAdListener(this);
    public final FeedDrawListener drawListener = new FeedDrawListener(this);

    public DouyinFeedFragment(Context context) {
        super(context);
    }

    public static String getFrgTag() {
        return "DouyinFeed";
    }

    /** The ad id of an ad event's info. */
    public static String getFeedId(DouyinFeedFragment feed, Map<String, Object> map) {
        return valueOf(map, "ad_id");
    }

    /** The request id of an ad event's info. */
    public static String getRequestId(DouyinFeedFragment feed, Map<String, Object> map) {
        return valueOf(map, "request_id");
    }

    /** The video (group) id of a video event's info. */
    public static String buildKey(DouyinFeedFragment feed, Map<String, Object> map) {
        return valueOf(map, "group_id");
    }

    private static String valueOf(Map<String, Object> map, String key) {
        if (map == null || map.get(key) == null) {
            return "";
        }
        return String.valueOf(map.get(key));
    }
}
