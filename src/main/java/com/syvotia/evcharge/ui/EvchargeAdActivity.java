/*
 * Abstract base for screens that show a banner ad and an interstitial (express interaction) ad
 * through ReaperAdSDK. Subclasses supply the two position IDs and their own setup, refresh and
 * release steps. Banners are requested on a thread pool and placed into a container by
 * showBannerAd. The interstitial is requested by loadInteractionAd, held in interactionCallback
 * (set through setInteractionCallback), and shown by showInteractionAd. Showing waits while the
 * screen is stopped: onStop and onResume maintain stopped and pendingShow, so a deferred show
 * happens on the next resume. onDestroy releases both ad callbacks.
 */
package com.syvotia.evcharge.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvotia.common.utils.ThreadPoolUtils;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;
import com.fighter.loader.listener.InteractionExpressAdCallBack;

public abstract class EvchargeAdActivity extends EvchargeBaseActivity {
    public Handler handler;
    /**
     * True between onStop and the next onResume; while true, showInteractionAd only sets
     * pendingShow.
     */
    public boolean stopped;
    public boolean pendingShow;
    /**
     * 插屏广告ID
     */
    public String interactionPositionId = "";
    public boolean adEnabled = true;
    public Boolean callbackFlag = false;

    public InteractionExpressAdCallBack interactionCallback;

    /**
     * This and the static methods below let the ad listener and runnable classes reach the
     * activity's state.
     */
    public static boolean isAdEnabled(EvchargeAdActivity activity) {
        return activity.adEnabled;
    }

    public static Boolean getCallbackFlag(EvchargeAdActivity activity) {
        return activity.callbackFlag;
    }

    public static Handler getHandler(EvchargeAdActivity activity) {
        return activity.handler;
    }

    public static BannerPositionAdListener createBannerListener(EvchargeAdActivity adActivity, Activity activity) {
        return adActivity.createBannerListener(activity);
    }

    public static Handler setHandler(EvchargeAdActivity activity, Handler handler) {
        activity.handler = handler;
        return handler;
    }

    public static InteractionExpressAdCallBack setInteractionCallback(EvchargeAdActivity activity, InteractionExpressAdCallBack interactionCallback) {
        activity.interactionCallback = interactionCallback;
        return interactionCallback;
    }

    public void setCallbackFlag(Boolean callbackFlag) {
        this.callbackFlag = callbackFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both IDs come from the subclass during super.onCreate, so the getters run before any
        // code the subclass places after that call.
        super.onCreate(savedInstanceState);
        bannerPositionId = getBannerPositionId();
        interactionPositionId = getInteractionPositionId();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad callback is destroyed and then cleared.
        if (bannerCallback!=null) {
            bannerCallback.destroy();
            bannerCallback = null;
        }
        if (interactionCallback != null) {
            interactionCallback.destroy();
            interactionCallback = null;
        }
    }

    public abstract void setupAdViews();

    public abstract void refreshAd();

    public abstract void releaseAdResources();

    /**
     * @return banner广告位ID
     */
    public abstract String getBannerPositionId() ;
    /**
     * @return 插屏广告位ID
     */
    public abstract String getInteractionPositionId();

    @Override
    public void onResume() {
        super.onResume();
        if (bannerCallback != null) {
            bannerCallback.resumeVideo();
        }
        stopped = false;
        // An expired interval shows the interstitial at once and clears pendingShow, so the next
        // check does not show it again.
        if (isAdExpired()) {
            showInteractionAd(this);
            pendingShow = false;
        }
        if (pendingShow) {
            showInteractionAd(this);
            pendingShow = false;
        }
    }

    /**
     * Compares the milliseconds since KEY_PAGE_AD_TIME with getLastUpdateTime(). If that time was
     * never stored it defaults to 0, so the interval equals the current epoch time and the result
     * is true unless the compared value is larger.
     */
    public boolean isAdExpired() {
        long pageAdTime = SharedPrefsHelper.getInstance(EvchargeAdActivity.this).getPrefs().getLong(SharedPrefsHelper.KEY_PAGE_AD_TIME, 0);
        long interval = System.currentTimeMillis() - pageAdTime;
        long lastUpdateTime = UserInfoManager.getInstance().getLastUpdateTime();
        return interval >= lastUpdateTime;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public void loadInteractionAd() {
        // Without an initialized SDK nothing is requested and only an error is logged.
        if (!ReaperAdSDK.isInited()) {
            Log.e("EvchargeAdActivity", "ReaperAdSDK is not init");
            return;
        }
        // The ID is read again from the subclass, and a page view is reported for it before the
        // load request, whose results go to EvchargeAdListener.
        interactionPositionId = getInteractionPositionId();
        ReaperAdSDK.getLoadManager().reportPV(interactionPositionId);
        ReaperAdSpace adSpace = new ReaperAdSpace(interactionPositionId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(adSpace, new EvchargeAdListener(EvchargeAdActivity.this));
    }



    public String bannerPositionId = "";
    /**
     * banner广告
     */
    public BannerPositionAdCallBack bannerCallback;


    /**
     * 请求横幅广告
     */
    public void    requestBannerAd(Activity activity){
        // Any previous banner is destroyed first, so at most one banner callback is held.
        if(bannerCallback!=null){
            bannerCallback.destroy();
            bannerCallback = null;
        }
        Log.d("EvchargeAdActivity", "requestBannerAdv");
        bannerPositionId = getBannerPositionId();
        // An empty ID skips the request; otherwise BannerAdRunnable runs on the thread pool.
        if (!TextUtils.isEmpty(bannerPositionId)) {
            ThreadPoolUtils.execute(14, new BannerAdRunnable(EvchargeAdActivity.this, activity));
        } else {
            Log.e("EvchargeAdActivity", "requestBannerAdv bannerAdvPositionId NULL");
        }
    }

    public final BannerPositionAdListener createBannerListener(Activity activity) {
        return new EvchargeBannerAdListener(EvchargeAdActivity.this, activity);
    }
    /**
     * 展示banner广告
     */
    public void showBannerAd(Activity activity, ViewGroup container) {
        // Activity, container and a loaded banner are all required; the error log names whichever
        // are missing.
        if ((activity != null) && (container != null) && (bannerCallback != null)) {
            container.removeAllViews();
            View view = bannerCallback.getExpressAdView();
            if (view != null) {
                ViewParent parent = view.getParent();
                // A View can have only one parent, so the ad view is detached from any earlier
                // container; addView would otherwise throw IllegalStateException.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                    Log.i("EvchargeAdActivity", "showBannerAd parent removeView complete");
                }
                container.addView(view);
                container.setVisibility(View.VISIBLE);
                Log.i("EvchargeAdActivity", "showBannerAd complete");
            } else {
                Log.e("EvchargeAdActivity", "showBannerAd error adView NULL");
            }
        } else {
            Log.e("EvchargeAdActivity", "showBannerAd error " + ((activity != null) ? "" : "activity NULL ")
                    + ((container != null) ? "" : "container NULL ") + ((bannerCallback == null) ? "bannerAdvCallback NULL" : ""));
        }
    }

    public void showInteractionAd(Activity activity) {
        // While stopped, the show is deferred to the next onResume.
        if (stopped) {
            pendingShow = true;
            return;
        }
        if (interactionCallback != null) {
            interactionCallback.showInteractionExpressAd(activity);
             // Clearing the callback after showing means each loaded interstitial shows at most
             // once; another needs a new load.
             interactionCallback = null;
        }

    }

}
