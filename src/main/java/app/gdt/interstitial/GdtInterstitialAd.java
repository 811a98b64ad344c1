/*
 * Wraps one SDK interstitial ad for in-game use. loadAd builds a fresh ad bound to a listener
 * created with this wrapper and starts loading. showAd uses loadState to decide whether to show
 * the ad, reload it or only mark it shown. The static accessors let outside code read fields, set
 * loadState and trigger the private report.
 */
package app.gdt.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.q;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 广点通 插屏广告
 */
public class GdtInterstitialAd {

    public static final String LOG_TAG = "gamesdk_gdtInter2";
    public String appId;
    public String codeId;
    public Activity activity;
    /**
     * 广点通插屏广告对象
     */
    public UnifiedInterstitialAD interstitialAd;

    public static final int LOAD_STATE_LOADED = 1;
    public static final int LOAD_STATE_SHOWING = 2;
    public static final int LOAD_STATE_FAILED = 3;
    /**
     * Starts at 0, which matches no LOAD_STATE constant, so a first showAd call takes the else
     * branch and, with no ad object yet, triggers loadAd.
     */
    public int loadState;

    public static final int STATUS_READY = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_FAILED = 3;
    public int adStatus = STATUS_FAILED;
    public String reportKey;

    public GdtInterstitialAd(Activity activity, String appId, String codeId, String reportKey) {
        this.activity = activity;
        this.appId = appId;
        this.codeId = codeId;
        this.reportKey = reportKey;
    }

    public static int setLoadState(GdtInterstitialAd ad, int loadState) {
        ad.loadState = loadState;
        return loadState;
    }

    public static String getCodeId(GdtInterstitialAd ad) {
        return ad.codeId;
    }

    public static Activity getActivity(GdtInterstitialAd ad) {
        return ad.activity;
    }

    public static int getAdStatus(GdtInterstitialAd ad) {
        return ad.adStatus;
    }

    public void loadAd() {
        Log.i(LOG_TAG, "loadAd");
        // Both ids are required; if either is missing it logs and returns, leaving any earlier ad
        // and state untouched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            Log.i(LOG_TAG, new StringBuilder("loadAd param error and mAppId: ").append(appId).append(" mCodeId: ").append(codeId).toString());
            return;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.codeId, new GdtInterstitialAdListener(this));
        // Set as soon as loading is requested, before any load result arrives.
        loadState = LOAD_STATE_LOADED;
        // 加载广告
        this.interstitialAd.loadAD();
    }

    public boolean showAd() {
        if (loadState == LOAD_STATE_LOADED) {
            adStatus = STATUS_SHOWN;
            return true;
        } else {
            // With no ad object or a failed load it marks the status failed, starts a new load and
            // returns false, so the caller must try again later.
            if (interstitialAd == null || loadState == LOAD_STATE_FAILED) {
                adStatus = STATUS_FAILED;
                loadAd();
                return false;
            }

            try {
                adStatus = STATUS_READY;
                interstitialAd.show();
                // Reported only after show() returns without throwing.
                report((byte) 1);
                Log.i(LOG_TAG, "showAd success");
                return true;
            } catch (Exception e) {
                Log.e(LOG_TAG, "showAd: ", e);
                return false;
            }
        }
    }

    public static void report(GdtInterstitialAd ad, byte reportWay) {
        ad.report(reportWay);
    }

    private void report(byte reportWay) {
        new q().a(reportKey, codeId, "", reportWay, "游戏内插屏", reportKey, "模板插屏", "优量汇");
    }


    public void destroy() {
        this.activity = null;
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }
}
