// Stand-in for the Tencent GDT (Youlianghui) ad SDK (not served): an interstitial ad; loadAD answers "no ad" (onNoAD) on the main thread and show() shows nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    /** The SDK's "no ad filled" error code. */
    private static final int NO_AD = 5004;

    private final String posId;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final UnifiedInterstitialADListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
