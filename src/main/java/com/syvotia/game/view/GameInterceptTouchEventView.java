package com.syvotia.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container laid over the game that consumes the touches it gets, so they do not pass through to
 * the game beneath it.
 */
public class GameInterceptTouchEventView extends FrameLayout {
    public GameInterceptTouchEventView(Context context) {
        super(context);
    }

    public GameInterceptTouchEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameInterceptTouchEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
