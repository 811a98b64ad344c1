/*
 * Handles ad SDK events for one interstitial request made by InsertAdTask. The first loaded ad is
 * rendered. On render success the callback is stored in InsertAdManager and, when autoShow is set,
 * shown at once through showAd. Failures, clicks and closes are passed to the optional
 * AdActions.AdCallback, and each event is reported to AdEventReporter with the manager's scene.
 */
package app.game.ad;

import static app.game.ad.InsertAdManager.TAG;

import android.app.Activity;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;

import java.util.List;

import ad.report.AdEventReporter;

class InsertAdListener implements InteractionExpressAdListener {
    private final InsertAdManager insertManager;

    private final Activity activity;
    private final String adId;
    private final AdActions.AdCallback callback;
    /**
     * Copied from the request; it decides whether a rendered ad is shown at once or waits for a
     * later showAd call.
     */
    private final boolean autoShow;
    InsertAdListener(InsertAdManager manager, Activity activity, String adId, AdActions.AdCallback callback, boolean autoShow) {
        this.insertManager = manager;

        this.activity = activity;
        this.adId = adId;
        this.callback = callback;
        this.autoShow = autoShow;
    }

    @Override
    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adCallBackList) {
        BLog.i(TAG, "onNativeExpressAdLoaded " + adCallBackList.size());
        // Only the first ad is rendered; the rest of the list is ignored, and an empty list fails.
        if (!adCallBackList.isEmpty()) {
            InteractionExpressAdCallBack adCallBack = adCallBackList.get(0);
            // The outcome of render arrives in onRenderSuccess or onRenderFail.
            adCallBack.render();

        } else if (callback != null) {
            // An empty list reaches the caller as onFail without any failure report.
            callback.onFail("empty ad list");
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        BLog.e(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
        AdEventReporter.reportAdReqFail(activity, requestId, InsertAdManager.getScene(insertManager), errMsg);
        AdActions.AdCallback adCallbackTemp = callback;
        if (adCallbackTemp != null) {
            adCallbackTemp.onFail(errMsg);
        }
    }

    @Override
    public void onRenderFail(InteractionExpressAdCallBack adCallback, String msg, int code) {
        BLog.i(TAG, "onRenderFail" + " msg: " + msg + " , code: " + code);
        // The failed ad is destroyed without being stored in the manager.
        adCallback.destroy();
        AdEventReporter.reportAdReqFail(activity, adId, InsertAdManager.getScene(insertManager), msg);
        AdActions.AdCallback adCallbackTemp = callback;
        if (adCallbackTemp != null) {
            adCallbackTemp.onFail(msg);
        }
    }

    @Override
    public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
        BLog.i(TAG, "onRenderSuccess");
        // Stored before showAd runs, since showAd reads and then clears the stored callback.
        // Without autoShow the ad waits there for the caller.
        InsertAdManager.storeAdCallBack(insertManager, adCallBack);
        if (autoShow) {
            insertManager.showAd(activity);
        }
        // Success is reported after the optional show, so with autoShow the show call happens
        // first.
        AdEventReporter.reportAdReqSuccess(activity, adId, InsertAdManager.getScene(insertManager));
    }

    @Override
    public void onAdClicked(InteractionExpressAdCallBack adCallBack) {
        BLog.i(TAG, "onAdClicked");
        AdEventReporter.reportAdClick(activity, adId, InsertAdManager.getScene(insertManager));
        // A click is passed to the caller as onClose, the same signal as a real close.
        AdActions.AdCallback adCallbackTemp = callback;
        if (adCallbackTemp != null) {
            adCallbackTemp.onClose();
        }
    }

    @Override
    public void onAdShow(InteractionExpressAdCallBack adCallBack) {
        BLog.i(TAG, "onAdShow");
        AdEventReporter.reportAdShow(activity, adId, InsertAdManager.getScene(insertManager));
    }

    @Override
    public void onAdClosed(InteractionExpressAdCallBack adCallBack) {
        BLog.i(TAG, "onAdClosed");
        AdEventReporter.reportAdClose(activity, adId, InsertAdManager.getScene(insertManager));
        AdActions.AdCallback adCallbackTemp = callback;
        if (adCallbackTemp != null) {
            adCallbackTemp.onClose();
        }
    }
}
