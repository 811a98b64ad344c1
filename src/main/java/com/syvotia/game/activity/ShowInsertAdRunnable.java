/*
 * Loads an ad with the given id into the hover box activity's nativeAdContainer through the banner
 * manager when run. The id is fixed when the runnable is created.
 */
package com.syvotia.game.activity;

import app.game.ad.AdFactory;

public class ShowInsertAdRunnable implements Runnable{
    public final GameHoverBoxActivity activity;
    public final String adId;

    public ShowInsertAdRunnable(GameHoverBoxActivity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void run() {
        AdFactory.createBannerManager().requestAd(activity, activity.nativeAdContainer, adId);
    }
}
