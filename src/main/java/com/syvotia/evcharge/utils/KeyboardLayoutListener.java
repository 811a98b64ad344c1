/*
 * Global-layout listener that sets the adjuster's root view height to the visible frame's bottom
 * whenever that value changes, storing it in the adjuster for the next comparison.
 */
package com.syvotia.evcharge.utils;

import android.view.ViewTreeObserver;

/**
 * 监听可视区域变化，并据此调整布局高度
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewHeightAdjuster adjuster;

    public KeyboardLayoutListener(ViewHeightAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        ViewHeightAdjuster adjuster = this.adjuster;
        int currentVisibleHeight = adjuster.computeVisibleHeight();
        // The comparison matters because requestLayout triggers another global layout; once the
        // value is stored, the repeat callback changes nothing.
        if (currentVisibleHeight != adjuster.lastVisibleHeight) {
            adjuster.layoutParams.height = currentVisibleHeight;
            adjuster.rootView.requestLayout();
            adjuster.lastVisibleHeight = currentVisibleHeight;
        }
    }
}
