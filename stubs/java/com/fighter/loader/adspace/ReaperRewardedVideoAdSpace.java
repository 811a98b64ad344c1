// Stand-in for the Reaper ad SDK (not served): a rewarded video position request.
package com.fighter.loader.adspace;

public class ReaperRewardedVideoAdSpace extends ReaperAdSpace {

    private int mOrientation;

    public ReaperRewardedVideoAdSpace(String adSpaceId) {
        super(adSpaceId);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
}
