// Stand-in for the Reaper ad SDK (not served): a banner position request with its size.
package com.fighter.loader.adspace;

public class ReaperBannerPositionAdSpace extends ReaperAdSpace {

    public enum AdSize {
        AD_SIZE_W300xH200,
        AD_SIZE_W300xH200_BLACK,
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE,
        AD_SIZE_W600xH400,
        AD_SIZE_W690xH388
    }

    private final AdSize mAdSize;
    private int mWidth;
    private boolean mShowDislikeView;

    public ReaperBannerPositionAdSpace(String adSpaceId, AdSize adSize) {
        super(adSpaceId);
        mAdSize = adSize;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void showDislikeView(boolean show) {
        mShowDislikeView = show;
    }
}
