/*
 * Receives splash ad events and moves the splash delegate along. Skip, dismiss and failure each
 * hand control to the delegate's next step, except that a dismiss arriving while paused only sets
 * the flag. On a cold start, both presentation and failure request the main interstitial ad at
 * once. Clicks, shows and request results are reported with the opening position id.
 */
package com.syvotia.main.ui;

import com.syvotia.common.utils.BLog;
import com.syvotia.main.InteractionAdManager;
import com.syvotia.report.BReport;
import com.fighter.loader.listener.SplashViewListener;

import java.util.HashMap;

import org.json.JSONObject;

class SplashAdListener implements SplashViewListener {

    final SplashActivityDelegate delegate;

    SplashAdListener(SplashActivityDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    public void onAdInfo(JSONObject jsonObject) {
        BLog.i("SplashActivity", "onAdInfo. jsonObject=" + jsonObject.toString());
    }

    @Override
    public void onJumpClicked() {
        BLog.i("SplashActivity", "onJumpClicked");
        delegate.skipAdToNext();
    }

    @Override
    public void onSplashAdClick() {
        BLog.i("SplashActivity", "onSplashAdClick");
        // The flag lets the delegate know the user left through the ad.
        delegate.isAdClicked = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("posid", SplashActivityDelegate.sOpenPosId);
        BReport.get().onEvent(delegate.mContext, 0,
                "main_ad_click", params);
    }

    @Override
    public void onSplashAdDismiss() {
        // The flag is set before the pause check, so the delegate can see that the ad was
        // dismissed even when this call returns early.
        delegate.isAdDismiss = true;
        BLog.i("SplashActivity", "onSplashAdDismiss ");
        if (delegate.isPaused) {
            BLog.i("SplashActivity", "onSplashAdDismiss return");
            return;
        }
        delegate.skipAdToNext();
    }

    @Override
    public void onSplashAdFailed(final String s) {
        BLog.i("SplashActivity", "onSplashAdFailed reason:" + s + ", hotStart = " + delegate.hotStart);
        // hotStart false means a cold start; only then is the interstitial ad requested.
        if(!delegate.hotStart){
            //开屏广告失败后，马上请求插屏广告
            InteractionAdManager.getInstance().requestMainInterAd(delegate.mActivity);
        }
        // Startup moves on right away, so a failed ad never blocks the app.
        delegate.skipAdToNext();
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("posid", SplashActivityDelegate.sOpenPosId);
        reportParams.put("result", "fail");
        // The reason is cut to at most 30 characters: a 45-character reason keeps its first 30,
        // and a 12-character one is kept whole.
        reportParams.put("reason", s.subSequence(0, Math.min(30, s.length())).toString());
        BReport.get().onEvent(delegate.mContext, 0,
                "main_ad_req_result", reportParams);
    }

    @Override
    public void onSplashAdPresent() {
        BLog.i("SplashActivity", "onSplashAdPresent, hotStart = " + delegate.hotStart);
        if(!delegate.hotStart){
            //开屏广告成功后，马上请求插屏广告
            InteractionAdManager.getInstance().requestMainInterAd(delegate.mActivity);
        }
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("posid", SplashActivityDelegate.sOpenPosId);
        reportParams.put("result", "ok");
        BReport.get().onEvent(delegate.mContext, 0,
                "main_ad_req_result", reportParams);
    }

    @Override
    public void onSplashAdShow() {
        BLog.i("SplashActivity", "onSplashAdShow");
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("posid", SplashActivityDelegate.sOpenPosId);
        BReport.get().onEvent(delegate.mContext, 0,
                "main_ad_show", reportParams);
    }
}
