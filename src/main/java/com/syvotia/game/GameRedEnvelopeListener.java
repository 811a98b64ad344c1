/*
 * Receives reward events from the in-game red envelope that GameFragment sets up in the content
 * position, and only logs the coin count and message.
 */
package com.syvotia.game;

import com.syvotia.common.redenvelope.impl.RedEnvelopeTaskListener;
import com.syvotia.common.utils.BLog;

/**
 * 游戏内红包监听
 */
public class GameRedEnvelopeListener implements RedEnvelopeTaskListener {
    public final GameFragment fragment;
    public GameRedEnvelopeListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRedEnvelopeReward(String rewardDescribe, int coins) {
        BLog.d(GameFragment.TAG, "setGameTimeTrialRedEnvelope onRedEnvelopeReward: coins=" + coins + ",msg=" + rewardDescribe);
    }
}
