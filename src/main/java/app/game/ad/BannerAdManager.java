/*
 * Loads and shows a single banner ad inside a container supplied by the caller. requestAd checks
 * its inputs, destroys any previous ad, sizes the ad space from the screen width and starts a
 * load. The BannerAdListener for that load calls back into the static helpers here to store the
 * result, render it and attach its view. The manager holds at most one ad callback at a time, and
 * release should be called when the activity ends so the held ad is destroyed.
 */
package app.game.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperBannerPositionAdSpace;
import com.fighter.loader.listener.BannerPositionAdCallBack;

import ad.report.AdEventReporter;
import app.game.util.DisplayUtils;

/**
 * 游戏-banner广告管理类.
 */

public class BannerAdManager {
    public static final String TAG = "GameAdBanner";

    /**
     * Scene label sent with every report; nothing shown here changes it.
     */
    private String scene = "screenAd";
    private ViewGroup container;


    /**
     * The current ad. It is replaced on load and on render success, cleared by destroyAd, and null
     * until a load succeeds.
     */
    private BannerPositionAdCallBack adCallBack;


    public void resume() {
        if (adCallBack != null) {
            adCallBack.resumeVideo();
        }
    }


    /**
     * Static helpers like this one give the listener access to private state; it returns its
     * argument unchanged.
     */
    public static BannerPositionAdCallBack storeCallback(BannerAdManager manager, BannerPositionAdCallBack callBack) {
        manager.adCallBack = callBack;
        return callBack;
    }

    public static String getScene(BannerAdManager manager) {
        return manager.scene;
    }

    public static void renderAd(BannerAdManager manager) {
        manager.renderAdView();
    }

    public static ViewGroup getContainer(BannerAdManager manager) {
        return manager.container;
    }

    /**
     * 开始渲染广告，渲染成功后将{@link BannerPositionAdCallBack#getExpressAdView()}添加到广告容器中.
     */
    private void renderAdView() {
        if (adCallBack == null) {
            return;
        }
        adCallBack.render();
    }


    private void attachExpressView() {
        if (adCallBack == null) {
            return;
        }
        // Earlier views are removed so that repeated render successes do not stack banners in the
        // container.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        View bannerView = adCallBack.getExpressAdView();
        if (bannerView != null) {
            container.addView(bannerView);
        }
        // The background is set even when the view is null; onDislike resets it to none.
        container.setBackgroundResource(R.drawable.game_ad_banner_bg);
    }

    public static void attachBanner(BannerAdManager manager) {
        manager.attachExpressView();
    }

    private void destroyAd() {
        BLog.i(TAG, "destoryAd");
        if (adCallBack != null) {
            adCallBack.destroy();
        }
        // Nulled after destroy so that resume and render do nothing until the next load stores a
        // new callback.
        adCallBack = null;
    }

    /**
     * 建议在当前Activity的onDestroy中调用该接口，防止资源泄漏
     */
    public void release() {
        destroyAd();
    }


    public void requestAd(Activity activity, ViewGroup container, String adId) {
        BLog.d(TAG, "requestAd adId=" + adId);
        if (TextUtils.isEmpty(adId)) {
            BLog.e(TAG, "requestAd return, adId is empty");
            return;
        }
        if (!ReaperAdSDK.isInited()) {
            BLog.e(TAG, "requestAd " + " ReaperAdSDK is not init");
            return;
        }
        if (container == null) {
            BLog.e(TAG, "requestAd " + " adContainer is null");
            return;

        }

        // Stored before loading because the listener reads the container on render success and on
        // dislike.
        this.container = container;
        container.setVisibility(View.VISIBLE);
        // Any ad already held is destroyed before a new one is requested.
        destroyAd();

        ReaperAdSDK.getLoadManager().reportPV(adId);
        ReaperBannerPositionAdSpace space = new ReaperBannerPositionAdSpace(adId, ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH400);
        space.showDislikeView(true);

        int screenWidthDP = DisplayUtils.getScreenWidthDp(activity);
        BLog.i(TAG, "requestSupperAd. screenWidthDP: " + screenWidthDP);
        // The width is the screen width in dp minus 84; for example, a 360 dp screen gives 276.
        int mathWidth = (screenWidthDP - 24 - 60);
        space.setWidth(mathWidth);
        BLog.i(TAG, "requestSupperAd. mathWidth:= " + mathWidth);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        AdEventReporter.reportAdReq(activity, adId, scene);

        ReaperAdSDK.getLoadManager().loadBannerPositionAd(space, new BannerAdListener(this, activity, adId));
    }

    /**
     * 获取广告类型.
     *
     * @return 广告类型
     */
    public String getAdType() {
        return "bannerAd";
    }
}
