/*
 * Preloads an interstitial ad and opens GameInsertAdActivity to show it once a render has
 * succeeded and the caller has asked to show. preRequest resets the rendered and showRequested
 * flags and starts a load with a new inner InteractAdListener. That listener renders the first ad,
 * stores the rendered callback for getAdCallBack, and reports events. requestShow and
 * onRenderSuccess each check the other's flag, so whichever happens second starts the activity.
 * Set the optional callback through setCallback before preRequest to hear about an uninitialised
 * SDK.
 */
package app.game.ad;

import android.content.Context;
import android.text.TextUtils;

import com.syvotia.common.utils.BLog;
import com.syvotia.game.activity.GameInsertAdActivity;
import com.fighter.loader.AdRequester;
import com.fighter.loader.ReaperApi;
import com.fighter.loader.ReaperInit;
import com.fighter.loader.listener.InteractionExpressAdCallBack;
import com.fighter.loader.listener.InteractionExpressAdListener;
import com.fighter.loader.policy.InteractTemplatePolicy;

import java.util.List;

import ad.report.AdEventReporter;

public class InteractAdManager {
    private ReaperApi reaperApi = null;
    private static final String TAG = "d";
    /**
     * Set true by onRenderSuccess and reset by each preRequest.
     */
    private boolean rendered;
    private AdActions.AdCallback callback;
    private final String scene;
    /**
     * Set by requestShow and reset by each preRequest. It is volatile, so a write on one thread is
     * visible to a read on another.
     */
    private volatile boolean showRequested;
    private InteractionExpressAdCallBack adCallBack = null;
    /**
     * Listener of the latest preRequest; requestShow launches the activity through it only once
     * one exists.
     */
    InteractAdListener listener;

    public InteractionExpressAdCallBack getAdCallBack() {
        return adCallBack;
    }

    public InteractAdManager() {
        // The API may be null here; preRequest checks for that before every request.
        reaperApi = ReaperInit.getReaperApi();
        scene = "screenAd";
    }


    public void preRequest(Context context, String adId) {
        // This failure goes to the callback, while an empty ad id below returns without telling
        // it.
        if (reaperApi == null || !reaperApi.isInit()) {
            BLog.e(TAG, "ReaperApi is not init");
            if (callback != null) {
                callback.onFail("ReaperApi is not init");
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            BLog.e(TAG, "preRequest adId is empty");
            return;
        }
        reaperApi.reportPV(adId);
        AdRequester adRequester = reaperApi.getAdRequester(adId);
        InteractTemplatePolicy.Builder builder = new InteractTemplatePolicy.Builder(context);
        // The flags are reset so that a show requested, or a render achieved, for an earlier ad
        // does not carry over to this one.
        rendered = false;
        showRequested = false;
        listener = new InteractAdListener(context, adId);
        builder.setListener(listener);
        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd();
        AdEventReporter.reportAdReq(context, adId, scene);
    }

    public void setCallback(AdActions.AdCallback callback) {
        this.callback = callback;
    }

    public void requestShow() {
        showRequested = true;
        if (rendered && listener != null) {
            // Each call after a render starts the activity again.
            listener.startInsertActivity();
        }
    }

    public class InteractAdListener implements InteractionExpressAdListener{
        public final Context mContext;
        public final String mPid;
        public InteractAdListener(Context context, String pid) {
            mContext = context;
            mPid = pid;
        }
        private void startInsertActivity() {
            // Only the context and the ad id are passed on to the activity.
            GameInsertAdActivity.startActivity(mContext, mPid);
        }

        @Override
        public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> adCallBackList) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onInteractionExpressAdLoaded");
            // A null or empty list reaches the caller as onFail without a failure report.
            if (adCallBackList != null && !adCallBackList.isEmpty()) {
                InteractionExpressAdCallBack adCallBack = adCallBackList.get(0);
                adCallBack.render();
            } else {
                AdActions.AdCallback adCallbackTemp = callback;
                if (adCallbackTemp != null) {
                    adCallbackTemp.onFail("empty ad list");
                }
            }
        }

        @Override
        public void onFailed(String requestId, String errMsg) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onFailed:" + requestId + ", " + errMsg);
            AdActions.AdCallback adCallbackTemp = callback;
            if (adCallbackTemp != null) {
                adCallbackTemp.onFail(errMsg);
            }
            AdEventReporter.reportAdReqFail(mContext, requestId, scene, errMsg);
        }

        @Override
        public void onRenderFail(InteractionExpressAdCallBack adCallback, String msg, int code) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onRenderFail");
            AdActions.AdCallback adCallbackTemp = callback;
            if (adCallbackTemp != null) {
                adCallbackTemp.onFail(msg);
            }
            // The null check guards the destroy. The failed ad is not stored, so getAdCallBack
            // keeps whatever was stored before.
            if (adCallback != null) {
                adCallback.destroy();
            }
            AdEventReporter.reportAdReqFail(mContext, mPid, scene, msg);
        }

        @Override
        public void onRenderSuccess(InteractionExpressAdCallBack adCallBack) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onRenderSuccess");
            storeAdCallBack(adCallBack);
            // A show that was already requested is honoured here, before rendered is set and
            // before the caller hears onSuccess.
            if (showRequested) {
                startInsertActivity();
            }
            rendered = true;
            AdActions.AdCallback adCallbackTemp = callback;
            if (adCallbackTemp != null) {
                adCallbackTemp.onSuccess();
            }
            AdEventReporter.reportAdReqSuccess(mContext, mPid, scene);
        }

        @Override
        public void onAdShow(InteractionExpressAdCallBack callBack) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onAdShow");
            AdEventReporter.reportAdShow(mContext, mPid, scene);
        }

        @Override
        public void onAdClicked(InteractionExpressAdCallBack callBack) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onAdClicked");
            AdEventReporter.reportAdClick(mContext, mPid, scene);
            // A click is passed to the caller as onClose.
            AdActions.AdCallback adCallbackTemp = callback;
            if (adCallbackTemp != null) {
                adCallbackTemp.onClose();
            }
        }

        @Override
        public void onAdClosed(InteractionExpressAdCallBack callBack) {
            BLog.d(TAG, "[MyInteractionExpressAdListener] onAdClosed");
            AdActions.AdCallback adCallbackTemp = callback;
            if (adCallbackTemp != null) {
                adCallbackTemp.onClose();
            }
            AdEventReporter.reportAdClose(mContext, mPid, scene);
        }
    }

    /**
     * Keeps the rendered ad for getAdCallBack; a later preRequest does not clear it.
     */
    private InteractionExpressAdCallBack storeAdCallBack(InteractionExpressAdCallBack callBack) {
        adCallBack = callBack;
        return callBack;
    }
}
