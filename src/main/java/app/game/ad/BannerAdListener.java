/*
 * Receives ad SDK events for one banner request and drives the owning BannerAdManager through its
 * static accessors. A load stores the first result and asks the manager to render it. A successful
 * render stores the rendered callback again and attaches its view to the manager's container. A
 * dislike clears and hides that container. Each event is also reported to AdEventReporter with the
 * ad id and the manager's scene, and BannerAdManager.requestAd builds a new listener for each
 * load.
 */
package app.game.ad;

import static app.game.ad.BannerAdManager.TAG;

import android.app.Activity;
import android.view.View;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.listener.BannerPositionAdCallBack;
import com.fighter.loader.listener.BannerPositionAdListener;

import java.util.List;

import ad.report.AdEventReporter;

class BannerAdListener implements BannerPositionAdListener {
    private final BannerAdManager bannerManager;
    private final Activity activity;
    private final String adId;

    BannerAdListener(BannerAdManager manager, Activity activity, String id) {
        this.bannerManager = manager;
        this.activity = activity;
        this.adId = id;
    }

    @Override
    public void onBannerPositionAdLoaded(List<BannerPositionAdCallBack> callBackList) {
        BLog.i(TAG, "onBannerPositionAdLoaded size: " + callBackList.size());
        // An empty list does nothing: no failure is reported and nothing is rendered. With several
        // results only the first is used.
        if (!callBackList.isEmpty()) {
            BannerPositionAdCallBack callBack = callBackList.get(0);
            BannerAdManager.storeCallback(bannerManager, callBack);
            BannerAdManager.renderAd(bannerManager);
        }
    }

    @Override
    public void onDislike(BannerPositionAdCallBack callBack, String dislikeType) {
        BLog.i(TAG, "onDislike" + " value: " + dislikeType + ", uuid: " + callBack.getUUID());
        // The container is non-null here because requestAd assigns it before starting the load.
        // Dislike empties it, clears the background set when the banner was attached, hides it,
        // and then reports a close.
        BannerAdManager.getContainer(bannerManager).removeAllViews();
        BannerAdManager.getContainer(bannerManager).setBackgroundResource(0);
        BannerAdManager.getContainer(bannerManager).setVisibility(View.GONE);
        AdEventReporter.reportAdClose(activity, adId, BannerAdManager.getScene(bannerManager));
    }

    @Override
    public void onFailed(String requestId, String msg) {
        BLog.e(TAG, "onFailed, requestId: " + requestId + ", msg: " + msg);
        AdEventReporter.reportAdReqFail(activity, adId, BannerAdManager.getScene(bannerManager), msg);
    }

    @Override
    public void onRenderFail(BannerPositionAdCallBack bannerPositionAdCallBack, String msg, int code) {
        BLog.i(TAG, "onRenderFail" + " msg: " + msg + " , code: " + code + ", uuid: " + bannerPositionAdCallBack.getUUID());
        // A render failure is reported through the same request-failure event as a load failure.
        bannerPositionAdCallBack.destroy();
        AdEventReporter.reportAdReqFail(activity, adId, BannerAdManager.getScene(bannerManager), msg);
    }

    @Override
    public void onRenderSuccess(BannerPositionAdCallBack callBack) {
        BLog.i(TAG, "onRenderSuccess" + " uuid: " + callBack.getUUID());
        // The rendered callback is stored before attaching because attachExpressView reads the
        // view from the stored callback.
        BannerAdManager.storeCallback(bannerManager, callBack);
        BannerAdManager.attachBanner(bannerManager);
        callBack.setDislikeContext(activity);
        AdEventReporter.reportAdReqSuccess(activity, adId, BannerAdManager.getScene(bannerManager));
    }

    @Override
    public void onAdShow(BannerPositionAdCallBack callBack) {
        BLog.i(TAG, "onAdShow uuid: " + callBack.getUUID());
        AdEventReporter.reportAdShow(activity, adId, BannerAdManager.getScene(bannerManager));
    }

    @Override
    public void onAdClicked(BannerPositionAdCallBack callBack) {
        BLog.i(TAG, "onAdClicked uuid: " + callBack.getUUID());
        AdEventReporter.reportAdClick(activity, adId, BannerAdManager.getScene(bannerManager));
    }
}
