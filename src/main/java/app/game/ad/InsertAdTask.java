/*
 * Runnable run on the pool by InsertAdManager.requestAd to perform one interstitial load. It
 * checks the ad id and SDK state, reports a page view, loads with a listener from
 * InsertAdManager.createInsertListener, and then reports the request.
 */
package app.game.ad;

import static app.game.ad.InsertAdManager.TAG;

import android.app.Activity;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;
import com.fighter.loader.ReaperAdSDK;
import com.fighter.loader.adspace.ReaperAdSpace;

import ad.report.AdEventReporter;

class InsertAdTask implements Runnable {
    private final InsertAdManager insertManager;
    private final String adId;
    private final Activity activity;
    private final boolean autoShow;
    private final AdActions.AdCallback callback;

    InsertAdTask(InsertAdManager manager, String id, Activity act, boolean auto, AdActions.AdCallback cb) {
        this.insertManager = manager;
        this.adId = id;
        this.activity = act;
        this.autoShow = auto;
        this.callback = cb;
    }

    @Override
    public void run() {
        BLog.d(TAG, "requestAd adId=" + adId);
        // An empty id or an uninitialised SDK ends the task silently, and the caller's callback is
        // never told.
        if (TextUtils.isEmpty(adId)) {
            BLog.e(TAG, "requestAd return, adId is empty");
            return;
        }
        if (!ReaperAdSDK.isInited()) {
            BLog.e(TAG, "requestAd: " + "ReaperAdSDK is not init ");
            return;
        }
        ReaperAdSDK.getLoadManager().reportPV(adId);
        ReaperAdSpace reaperAdSpace = new ReaperAdSpace(adId);
        ReaperAdSDK.getLoadManager().loadInteractionAd(reaperAdSpace, InsertAdManager.createInsertListener(insertManager, adId, activity, autoShow, callback));
        // The request event is reported only after the load call has been issued.
        AdEventReporter.reportAdReq(activity, adId, InsertAdManager.getScene(insertManager));
    }
}
