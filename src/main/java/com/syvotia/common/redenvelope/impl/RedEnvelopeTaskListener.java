package com.syvotia.common.redenvelope.impl;

/**
 * Told when a red envelope gives its reward. rewardDescribe names the envelope kind, for example
 * "time_trial_red_envelope" or "shake_red_envelope"; coins is the reward.
 */
public interface RedEnvelopeTaskListener {
    void onRedEnvelopeReward(String rewardDescribe, int coins);
}
