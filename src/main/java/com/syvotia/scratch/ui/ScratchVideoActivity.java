package com.syvotia.scratch.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotia.scratch.RewardVideoListener;
import com.syvotia.scratch.RewardVideoTimer;
import com.syvotia.scratch.ScratchActivity;
import com.syvotia.scratch.ScratchLog;
import com.syvotia.scratch.ad.ScratchVideoAds;
import com.syvotia.scratch.analytics.ScratchAction;
import com.syvotia.scratch.bean.AdConfigBean;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.listener.RewardeVideoCallBack;

/**
 * Plays the reward video configured by the "adconfig" extra before a card opens. RewardVideoListener
 * sets the flags below from the ad callbacks and RewardVideoTimer polls them: the page returns -1
 * once the video is closed, and 0 when it cannot load.
 */
public class ScratchVideoActivity extends ScratchActivity {
    private static final String TAG = "RewardVideoActivity";
    /**
     * How long the page waits for the video before showing it or giving up.
     */
    private static final long VIDEO_WAIT_MS = 5000;

    public Context context;
    public volatile boolean videoCached = false;
    public volatile boolean loadFailed = false;
    public volatile boolean showOnLoad = false;
    public RewardeVideoCallBack rewardVideoCallBack;
    public RewardVideoTimer videoTimer;

    public static void setLoadFailed(ScratchVideoActivity activity, boolean loadFailed) {
        activity.loadFailed = loadFailed;
    }

    public static void setVideoCached(ScratchVideoActivity activity, boolean videoCached) {
        activity.videoCached = videoCached;
    }

    public static void setShowOnLoad(ScratchVideoActivity activity, boolean showOnLoad) {
        activity.showOnLoad = showOnLoad;
    }

    public static void closeVideoPage(ScratchVideoActivity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AdConfigBean adConfig = (AdConfigBean) getIntent().getSerializableExtra("adconfig");
        if (adConfig == null) {
            ScratchLog.logError(TAG, "no adconfig");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        String adPositionId = String.valueOf(adConfig.advPositionId);
        ScratchLog.logInfo(TAG, "load reward video " + adPositionId);
        RewardVideoListener listener = new RewardVideoListener(this);
        listener.adType = ScratchVideoAds.Type.BEFORE_SCRATCH;
        ScratchAction.SCRATCH_VIDEO_REWARD_AD_REQUEST.anchor(this);
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace(adPositionId), this, listener);
        videoTimer = new RewardVideoTimer(this, VIDEO_WAIT_MS, 500);
        videoTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
    }
}
