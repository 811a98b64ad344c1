/*
 * Runnable, run on the UI thread by AdConfigCallback, that creates an interstitial ad for the
 * owner's activity and loads it by ad id.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.ad.AdListener;
import com.cmcm.cmgame.ad.interstitial.InterstitialAd;

class ShowAdTask implements Runnable {
    final AdConfigCallback owner;
    final String content;

    ShowAdTask(AdConfigCallback owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        // The new ad replaces any earlier one stored on the view.
        owner.view.interstitialAd = new InterstitialAd(owner.activity);
        // No listener is attached, so ad events are not handled here.
        owner.view.interstitialAd.setAdListener((AdListener) null);
        owner.view.interstitialAd.loadAd(content);
    }
}
