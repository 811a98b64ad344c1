/*
 * Shows a banner ad inside NewGotCoinTipDialog's adLayout, or hides and empties that container
 * when no ad is available. onAdReady expects one ad, as delivered by BannerAds.showBanner's
 * wrapper, not the list that AdCache passes on its own.
 */
package com.syvotia.scratch;

import android.view.View;
import android.view.ViewGroup;

import com.syvotia.scratch.ui.card.NewGotCoinTipDialog;
import com.fighter.loader.listener.AdCallBack;
import com.fighter.loader.listener.BannerPositionAdCallBack;

public class GotCoinBannerCallback implements AdCache.LoadCallback {
    public final NewGotCoinTipDialog dialog;

    public GotCoinBannerCallback(NewGotCoinTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdReady(Object value) {
        AdCallBack cb = (AdCallBack) value;
        // Old views are cleared first so the layout holds at most one banner.
        if (this.dialog.adLayout.getChildCount() > 0) {
            this.dialog.adLayout.removeAllViews();
        }

        if (cb != null) {
            this.dialog.adLayout.setVisibility(View.VISIBLE);
            // Only banner-position ads have an express view to add; other ad types leave the
            // layout visible but empty.
            if (cb instanceof BannerPositionAdCallBack) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View adView = ((BannerPositionAdCallBack)cb).getExpressAdView();
                if (adView != null) this.dialog.adLayout.addView(adView);
            }
        }
    }

    @Override
    public void onNoAd() {
        // Hiding and then clearing leaves the dialog with no stale banner.
        if (this.dialog.adLayout != null) {
            this.dialog.adLayout.setVisibility(View.GONE);
        }

        if (this.dialog.adLayout != null && this.dialog.adLayout.getChildCount() > 0) {
            this.dialog.adLayout.removeAllViews();
        }
    }
}
