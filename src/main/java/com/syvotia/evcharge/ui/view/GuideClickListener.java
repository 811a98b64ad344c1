/*
 * Click handler for a guide overlay. It forwards the click to the GuideView's step listener when
 * one is set, then hides the guide only if it was built with dismissAfterClick true.
 */
package com.syvotia.evcharge.ui.view;

public class GuideClickListener implements android.view.View.OnClickListener {

    public final boolean dismissAfterClick;
    public final GuideView guideView;

    public GuideClickListener(GuideView guideView, boolean dismissAfterClick) {
        this.guideView = guideView;
        this.dismissAfterClick = dismissAfterClick;
    }

    @Override
    public void onClick(android.view.View view) {
        if (GuideView.getGuideListener(this.guideView) != null) {
            GuideView.getGuideListener(this.guideView).onGuideClick();
        }
        if (this.dismissAfterClick) {
            this.guideView.hide();
        }
    }
}
