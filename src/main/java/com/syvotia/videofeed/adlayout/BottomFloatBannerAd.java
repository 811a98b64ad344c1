package com.syvotia.videofeed.adlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrira.lib.xutils.log.LogUtils;
import com.fighter.loader.ReaperApi;
import com.fighter.loader.ReaperInit;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;

/**
 * Banner ad floating at the bottom of the feed; it stays hidden until an ad was shown in it.
 */
public class BottomFloatBannerAd extends FrameLayout {
    private static final String TAG = "BottomFloatBannerAd";

    public String posId;
    public ReaperBannerPositionAdSpace.AdSize adStyle;

    public BottomFloatBannerAd(Context context) {
        this(context, null);
    }

    public BottomFloatBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Tries to show a banner of posId; returns whether one is shown.
     */
    public boolean tryShow() {
        ReaperApi api = ReaperInit.getReaperApi();
        // The ad SDK offers no banner for this position unless it is initialised.
        if (TextUtils.isEmpty(posId) || api == null || !api.isInit()) {
            LogUtils.info(TAG, "no banner ad for " + posId);
            return false;
        }
        api.reportPV(posId);
        return getChildCount() > 0;
    }
}
