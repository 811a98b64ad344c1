/*
 * Turns the ad callbacks of one DouyinFeedFragment's draw widget into analytics events and
 * playback notifications. Request, request-fail, fill-fail, click and show callbacks each build a
 * parameter map, merge in the shared AdEventTracker.commonParams and call AdEventTracker.report
 * unless the tracker is blocked. Play start and complete go through reportStart and reportEnd,
 * guarded by VideoPlayRecord.checkAndRecord on a key built from the feed id. Start, pause,
 * continue and complete are also forwarded to the fragment's playCallback, when one is set, with
 * the request id looked up from the callback map.
 */
package bricks.videofeed;

import com.bytedance.sdk.dp.IDPAdListener;

import java.util.HashMap;
import java.util.Map;

public class SmallVideoAdListener extends IDPAdListener {
    /**
     * Fragment whose helpers pull the feed and request ids out of each callback map, and whose
     * playCallback receives the playback events.
     */
    public final DouyinFeedFragment feed;

    public SmallVideoAdListener(DouyinFeedFragment douyinFeedFragment) {
        this.feed = douyinFeedFragment;
    }

    @Override
    public void onDPAdClicked(Map<String, Object> map) {
        super.onDPAdClicked(map);
        DouyinFeedFragment.getFeedId(feed, map);
        String adId = DouyinFeedFragment.getRequestId(feed, map);
        // When AdEventTracker.isBlocked() is true the event is dropped entirely, though the ids
        // above are still looked up.
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("request_id", adId);
            // Common params are merged after request_id, so a common key with the same name would
            // replace it.
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("clickSmallvideoAd", eventParams);
        }
    }

    @Override
    public void onDPAdFillFail(Map<String, Object> map) {
        super.onDPAdFillFail(map);
        DouyinFeedFragment.getFeedId(feed, map);
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("fillFailSmallvideoAd", eventParams);
        }
    }

    @Override
    public void onDPAdPlayComplete(Map<String, Object> map) {
        super.onDPAdPlayComplete(map);
        // Report the end of each ad only once
        if (!VideoPlayRecord.checkAndRecord(DouyinFeedFragment.getFeedId(feed, map) + "_end")) {
            AdEventTracker.reportEnd(DouyinFeedFragment.getRequestId(feed, map));
        }
        // Completion is forwarded to the callback even when the end report was skipped as a
        // repeat.
        if (feed.playCallback != null) {
            String reqId = DouyinFeedFragment.getRequestId(feed, map);
            feed.playCallback.onVideoFeedComplete(true, reqId);
        }
    }

    @Override
    public void onDPAdPlayContinue(Map<String, Object> map) {
        super.onDPAdPlayContinue(map);
        if (feed.playCallback != null) {
            String reqId = DouyinFeedFragment.getRequestId(feed, map);
            feed.playCallback.onVideoFeedResume(true, reqId);
        }
    }

    @Override
    public void onDPAdPlayPause(Map<String, Object> map) {
        super.onDPAdPlayPause(map);
        if (feed.playCallback != null) {
            String reqId = DouyinFeedFragment.getRequestId(feed, map);
            feed.playCallback.onVideoFeedPause(true, reqId);
        }
    }

    @Override
    public void onDPAdPlayStart(Map<String, Object> map) {
        super.onDPAdPlayStart(map);
        // Here the callback runs before the start report, the reverse of the order used on
        // completion.
        if (feed.playCallback != null) {
            String reqId = DouyinFeedFragment.getRequestId(feed, map);
            feed.playCallback.onVideoFeedPlay(true, reqId);
        }
        // Report the start of each ad only once
        if (!VideoPlayRecord.checkAndRecord(DouyinFeedFragment.getFeedId(feed, map) + "_start")) {
            AdEventTracker.reportStart(DouyinFeedFragment.getRequestId(feed, map));
        }
    }

    @Override
    public void onDPAdRequest(Map<String, Object> map) {
        super.onDPAdRequest(map);
        DouyinFeedFragment.getFeedId(feed, map);
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("reqSmallvideoAd", eventParams);
        }
    }

    @Override
    public void onDPAdRequestFail(int errCode, String errMsg, Map<String, Object> map) {
        super.onDPAdRequestFail(errCode, errMsg, map);
        DouyinFeedFragment.getFeedId(feed, map);
        // The numeric code is sent as its decimal string, e.g. 5 becomes "5"; the message is sent
        // as given.
        String errorCode = String.valueOf(errCode);
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("code", errorCode);
            eventParams.put("msg", errMsg);
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("reqFailSmallvideoAd", eventParams);
        }
    }

    @Override
    public void onDPAdRequestSuccess(Map<String, Object> map) {
        super.onDPAdRequestSuccess(map);
        DouyinFeedFragment.getFeedId(feed, map);
        String adId = DouyinFeedFragment.getRequestId(feed, map);
        // -1 marks an unknown count: with a null map or no ad_count key, the event carries
        // ad_count "-1".
        int adCount = -1;
        if (map != null && map.containsKey("ad_count")) {
            // The value is cast straight to Integer, so the map must hold ad_count as an Integer.
            adCount = (Integer) map.get("ad_count");
        }
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("request_id", adId);
            eventParams.put("ad_count", String.valueOf(adCount));
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("reqSucSmallvideoAd", eventParams);
        }
    }

    @Override
    public void onDPAdShow(Map<String, Object> map) {
        super.onDPAdShow(map);
        DouyinFeedFragment.getFeedId(feed, map);
        // Show and click events carry the request id, while request and fill-fail events carry
        // only the common params.
        String adId = DouyinFeedFragment.getRequestId(feed, map);
        if (!AdEventTracker.isBlocked()) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("request_id", adId);
            eventParams.putAll(AdEventTracker.commonParams);
            AdEventTracker.report("showSmallvideoAd", eventParams);
        }
    }
}
