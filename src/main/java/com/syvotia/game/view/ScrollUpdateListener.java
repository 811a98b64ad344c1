package com.syvotia.game.view;

import android.animation.ValueAnimator;

/**
 * Moves the released box horizontally along the animated value, keeping its top and bottom.
 */
public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameHoverBoxView view;
    public final boolean dir;
    public final int start;

    public ScrollUpdateListener(GameHoverBoxView view, boolean dir, int start) {
        this.view = view;
        this.dir = dir;
        this.start = start;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (int) (float) (Float) animation.getAnimatedValue();
        view.layout(x, view.getTop(), x + view.getWidth(), view.getBottom());
    }
}
