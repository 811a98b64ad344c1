/*
 * Highlights one cell on each frame of the spin animator.
 */
package com.syvotia.evcharge.view;

import android.animation.ValueAnimator;

public class LuckDrawUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final EvLuckDrawView view;

    public LuckDrawUpdateListener(EvLuckDrawView luckDrawView) {
        this.view = luckDrawView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Wraps the animated step into 0 to 7, so 13 highlights 5; the result goes to the adapter
        // without positionMap.
        EvLuckDrawView.highlightItem(view, value % 8);
    }
}
