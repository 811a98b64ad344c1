/*
 * Receives reward events from the main-page red envelope that GameFragment sets up in the main
 * position, and only logs the coin count and message.
 */
package com.syvotia.game;

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.syvotia.common.utils.BLog;

/**
 * 主页面红包监听
 */
public class MainRedEnvelopeListener implements RedEnvelopeTaskListener {
    public final GameFragment fragment;

    public MainRedEnvelopeListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRedEnvelopeReward(String rewardDescribe, int coins) {
        BLog.d(GameFragment.TAG, "setMainTimeTrialRedEnvelope onRedEnvelopeReward: coins=" + coins + ",msg=" + rewardDescribe);
    }
}
