// Stand-in for the Reaper ad SDK (not served): a splash position request.
package com.fighter.loader.adspace;

public class ReaperSplashAdSpace extends ReaperAdSpace {

    private int mAdViewWidth;
    private int mAdViewHeight;
    private int mSkipTime;

    public ReaperSplashAdSpace(String adSpaceId) {
        super(adSpaceId);
    }

    public void setAdViewWidth(int width) {
        mAdViewWidth = width;
    }

    public void setAdViewHeight(int height) {
        mAdViewHeight = height;
    }

    public void setSkipTime(int seconds) {
        mSkipTime = seconds;
    }
}
