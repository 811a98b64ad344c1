/*
 * Runnable that, when run, calls onAdReady on the fragment held by the given BannerAdListener.
 */
package com.syvotia.evcharge.base;

public class AdRefreshRunnable implements Runnable {
    public final BannerAdListener listener;

    public AdRefreshRunnable(BannerAdListener bannerAdListener) {

        this.listener = bannerAdListener;
    }

    @Override
    public void run() {
        listener.fragment.onAdReady();
    }
}
