// Stand-in for the Reaper ad SDK (not served): a rewarded video position request.
package com.fighter.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {

    private int mOrientation;
    private String mRewardName;
    private int mRewardAmount;
    private String mUserId;

    public ReaperRewardedVideoAdSpace(String adSpaceId) {
        super(adSpaceId);
    }

    public ReaperRewardedVideoAdSpace setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public ReaperRewardedVideoAdSpace setRewardName(String rewardName) {
        mRewardName = rewardName;
        return this;
    }

    public ReaperRewardedVideoAdSpace setRewardAmount(int rewardAmount) {
        mRewardAmount = rewardAmount;
        return this;
    }

    public ReaperRewardedVideoAdSpace setUserID(String userId) {
        mUserId = userId;
        return this;
    }
}
