/*
 * Closes the wallet step of the guide. On click it turns the user's message setting off through
 * UserInfoManager, hides the controller's walletGuide and sets the given view to GONE so it no
 * longer takes up layout space.
 */
package com.syvotia.evcharge.ui.view;

import android.view.View;

import com.syvotia.evcharge.manager.UserInfoManager;

public class GuideDismissStepListener implements GuideView.GuideStepListener {

    public final View guideView;
    public final GuideOverlayManager guideController;

    public GuideDismissStepListener(GuideOverlayManager guideController, View guideView) {
        this.guideController = guideController;
        this.guideView = guideView;
    }

    @Override
    public void onGuideClick() {
        UserInfoManager.getInstance().setMessageEnabled(false);
        this.guideController.walletGuide.hide();
        this.guideView.setVisibility(View.GONE);
    }
}
