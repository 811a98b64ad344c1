/*
 * Shows a banner ad in NewResultShowDialog's bannerLayout, or hides and empties that layout when
 * no ad is available. Like the coin-tip banner callback, onAdReady expects a single ad, as
 * BannerAds.showBanner's wrapper supplies, rather than AdCache's list.
 */
package com.syvotia.scratch;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.scratch.ui.card.NewResultShowDialog;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;

public class ResultBannerCallback implements AdCache.LoadCallback {
    public final NewResultShowDialog dialog;

    public ResultBannerCallback(NewResultShowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdReady(Object value) {
        AdCallBack cb = (AdCallBack)value;
        // Clearing before adding keeps at most one banner in the layout.
        if (this.dialog.bannerLayout.getChildCount() > 0) {
            this.dialog.bannerLayout.removeAllViews();
        }

        if (cb != null) {
            this.dialog.bannerLayout.setVisibility(View.VISIBLE);
            // Non-banner ads are not added, so the layout turns visible yet stays empty.
            if (cb instanceof BannerPositionAdCallBack) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View adView = ((BannerPositionAdCallBack)cb).getExpressAdView();
                if (adView != null) this.dialog.bannerLayout.addView(adView);
            }
        }
    }

    @Override
    public void onNoAd() {
        if (this.dialog.bannerLayout != null) {
            this.dialog.bannerLayout.setVisibility(View.GONE);
        }

        if (this.dialog.bannerLayout != null && this.dialog.bannerLayout.getChildCount() > 0) {
            this.dialog.bannerLayout.removeAllViews();
        }
    }
}
