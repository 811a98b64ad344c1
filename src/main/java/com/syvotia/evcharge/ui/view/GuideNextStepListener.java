/*
 * Moves the guide from the scan step to the wallet step by hiding scanGuide before showing
 * walletGuide on the shared GuideOverlayManager.
 */
package com.syvotia.evcharge.ui.view;

public class GuideNextStepListener implements GuideView.GuideStepListener {

    public final GuideOverlayManager guideController;

    public GuideNextStepListener(GuideOverlayManager guideController) {
        this.guideController = guideController;
    }

    @Override
    public void onGuideClick() {
        this.guideController.scanGuide.hide();
        this.guideController.walletGuide.show();
    }
}
