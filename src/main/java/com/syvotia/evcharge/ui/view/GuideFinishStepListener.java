/*
 * Closes the welfare step of the guide. On click it hides the controller's welfareGuide, opens the
 * welfare dialog through the same GuideOverlayManager, and then sets the given view to GONE.
 */
package com.syvotia.evcharge.ui.view;

import android.view.View;

public class GuideFinishStepListener implements GuideView.GuideStepListener {

    public final View guideView;
    public final GuideOverlayManager guideController;

    public GuideFinishStepListener(GuideOverlayManager guideController, View guideView) {
        this.guideController = guideController;
        this.guideView = guideView;
    }

    @Override
    public void onGuideClick() {
        this.guideController.welfareGuide.hide();
        this.guideController.showWelfareDialog();
        this.guideView.setVisibility(View.GONE);
    }
}
