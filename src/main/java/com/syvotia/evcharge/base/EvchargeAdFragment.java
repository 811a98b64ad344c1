/*
 * Abstract fragment that manages banner and interaction ads from the Reaper SDK. Subclasses supply
 * the position ids and config and react to onAdReady, onAdDismissed and onAdRefresh. In the banner
 * flow, loadBannerAd frees the old ad and runs BannerAdLoadRunnable on a pool thread.
 * BannerAdListener then stores bannerAd and posts onAdReady through the handler, and the subclass
 * calls showBannerAd to attach the view. Interaction ads are requested with an EvchargeAdListener,
 * shown on resume when due, and shown at most once. onDestroy frees both ads and drops pending
 * handler callbacks.
 */
package com.syvotia.evcharge.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvotia.base.fragment.BaseFragment;
import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.NativeAdCallBack;

public abstract class EvchargeAdFragment extends BaseFragment {

    private static final String TAG = "EvchargeAdFragment";

    /**
     * Set by BannerAdListener; destroyed and cleared by loadBannerAd and onDestroy.
     */
    public BannerPositionAdCallBack bannerAd;

    /**
     * Empty until onCreate reads it; loadBannerAd skips the request while it is empty.
     */
    public String bannerPositionId = "";
    public String interactionPositionId = "";

    /**
     * Created lazily by BannerAdListener.onRenderSuccess; onDestroy removes its pending callbacks.
     */
    public Handler handler;

    public boolean enabled = true;
    public InteractionExpressAdCallBack interactionAd;

    public abstract String getBannerPositionId();

    public abstract String getInteractionPositionId();

    /**
     * 广告请求前配置
     */
    public abstract String loadConfig();

    /**
     * 广告更新好了,广告回调完成 ，刷新显示在这里画
     */
    public abstract void onAdReady();

    /**
     * 广告被关闭
     */
    public abstract void onAdDismissed();

    /**
     * 广告需要重新设置
     */
    public abstract void onAdRefresh();

    /**
     * Static helpers that let the listener and runnable classes in this package reach the
     * fragment's state.
     */
    public static BannerPositionAdListener createBannerListener(EvchargeAdFragment fragment, Activity activity) {
        return fragment.buildBannerListener(activity);
    }

    public static Handler getHandler(EvchargeAdFragment fragment) {
        return fragment.handler;
    }

    public static Handler setHandler(EvchargeAdFragment fragment, Handler handler) {
        fragment.handler = handler;
        return handler;
    }

    public static InteractionExpressAdCallBack setInteractionAd(EvchargeAdFragment fragment, InteractionExpressAdCallBack interactionAd) {
        fragment.interactionAd = interactionAd;
        return interactionAd;
    }

    /**
     * Showing clears the field, so the same ad is never shown twice; with a null activity the ad
     * is kept and messages are turned off.
     */
    public void showInteractionAd(Activity activity) {
        if (interactionAd != null) {
            Log.e(TAG, "showInteractionExpressAd ");
            if (activity == null) {
                Log.e(TAG, "activity = null ");
                UserInfoManager.getInstance().setMessageEnabled(false);
            } else {
                Log.e(TAG, "activity != null ");
                interactionAd.showInteractionExpressAd(activity);
                // 避免广告多次展示
                interactionAd = null;
            }
        }
    }

    /**
     * 检测是否该显示
     */
    public boolean isInteractionDue() {
        // 检测广告显示时间间隔
        long interactionAdTime = SharedPrefsHelper.getInstance(getActivity()).getLong(SharedPrefsHelper.KEY_PAGE_AD_TIME, 0L);
        // The value from getLastUpdateTime is used as the minimum gap: a stored time of 1000, now
        // 61000 and a gap of 60000 gives 60000 ≥ 60000, so the ad is due. With no stored time (0),
        // it is due once the current time reaches the gap.
        return (System.currentTimeMillis() - interactionAdTime)>= UserInfoManager.getInstance().getLastUpdateTime();
    }

    public void loadInteractionAd() {
        // If the SDK is not initialised, nothing is requested.
        boolean isInit = ReaperAdSDK.isInited();
        if (!isInit) {
            Log.e(TAG, "ReaperAdSDK is not init");
            return;
        }
        interactionPositionId = getInteractionPositionId();
        ReaperAdSDK.getLoadManager().reportPV(interactionPositionId);
        ReaperAdSpace interaction = new ReaperAdSpace(interactionPositionId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(interaction, new EvchargeAdListener(this));
    }


    public final BannerPositionAdListener buildBannerListener(Activity activity) {
        return new BannerAdListener(this,activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are read here and again on every resume, so values a subclass changes later take
        // effect.
        bannerPositionId = getBannerPositionId();
        interactionPositionId = getInteractionPositionId();
        loadConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (null != interactionAd) {
            interactionAd.destroy();
            interactionAd = null;
        }
        if (null != handler) {
            // This drops a pending AdRefreshRunnable, so onAdReady is not called on a destroyed
            // fragment.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPositionId = getBannerPositionId();
        interactionPositionId = getInteractionPositionId();
        loadConfig();
        if (null != bannerAd) {
            bannerAd.resumeVideo();
        }
        if (isInteractionDue()) {
            showInteractionAd(getActivity());
        }
        if (nativeAd != null) {
            nativeAd.resumeVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showBannerAd(Activity activity,ViewGroup container) {
        if (activity != null && container != null && bannerAd != null) {
            // The old content is cleared so the container holds only the new ad view.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            View adView = bannerAd.getExpressAdView();
            if (adView != null) {
                // The SDK view may still sit in an earlier container, and addView throws if a view
                // already has a parent.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                    Log.i(TAG, "showBannerAd parent removeView complete");
                }
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
                Log.i(TAG, "showBannerAd complete");
            } else {
                Log.e(TAG, "showBannerAd error adView NULL");
            }
        } else {
            Log.e(TAG, "showBannerAd error "
                    + (null == activity ? "activity NULL " : "")
                    + (null == container ? "container NULL " : "")
                    + (null == bannerAd ? "bannerAdvCallback NULL" : ""));
        }
    }

    public void loadBannerAd(Activity activity) {
        // The previous banner is destroyed before a new request, so only one is held at a time.
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }
        Log.d(TAG, "requestBannerAdv");
        bannerPositionId = getBannerPositionId();
        if (!TextUtils.isEmpty(bannerPositionId)) {
            // The request runs off the calling thread; the banner arrives later through
            // BannerAdListener.
            ThreadPoolUtils.execute(14,new BannerAdLoadRunnable(this,activity));
        } else {
            Log.e(TAG, "requestBannerAdv bannerAdvPositionId NULL");
        }
    }

    public NativeAdCallBack nativeAd;

}
