// Stand-in for the Reaper ad SDK (not served): ad loader; every request answers "no ad" asynchronously on the main thread, nothing is ever shown.
package com.fighter.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.adspace.ReaperRewardedVideoAdSpace;
import com.fighter.loader.adspace.ReaperSplashAdSpace;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.fighter.loader.listener.NativeAdListener;
import com.fighter.loader.listener.RewardedVideoAdListener;
import com.fighter.loader.listener.SplashViewListener;

public class ReaperLoadManager {

    static final String NO_AD = "no ad";

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void reportPV(String posId) {
    }

    public void loadInteractionAd(final ReaperAdSpace adSpace, final InteractionExpressAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(adSpace.getAdSpaceId(), NO_AD);
            }
        });
    }

    public void loadBannerPositionAd(final ReaperBannerPositionAdSpace adSpace, final BannerPositionAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(adSpace.getAdSpaceId(), NO_AD);
            }
        });
    }

    public void loadNativeAd(final ReaperAdSpace adSpace, final NativeAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(adSpace.getAdSpaceId(), NO_AD);
            }
        });
    }

    public void loadRewardedVideoAd(final ReaperRewardedVideoAdSpace adSpace, final RewardedVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(adSpace.getAdSpaceId(), NO_AD);
            }
        });
    }

    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, Activity activity, RewardedVideoAdListener listener) {
        loadRewardedVideoAd(adSpace, listener);
    }

    /**
     * The activity and container are ignored and nothing is added to the container, where the real
     * SDK lays the splash ad into it.
     */
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container, final SplashViewListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdFailed(NO_AD);
            }
        });
    }
}
