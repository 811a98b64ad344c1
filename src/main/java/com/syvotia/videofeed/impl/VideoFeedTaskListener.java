package com.syvotia.videofeed.impl;

/**
 * Told by the video feed when a red envelope gave coins and when a span of watching ended.
 */
public interface VideoFeedTaskListener {
    /**
     * @param type "shake_red_envelope" or "time_trial_red_envelope"
     */
    void onRedEnvelopeReward(String type, int coin);

    void onVideoUsage(long seconds);
}
