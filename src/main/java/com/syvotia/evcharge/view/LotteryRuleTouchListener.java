package com.syvotia.evcharge.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the lottery rule text scroll inside the scrolling page: while a finger is on the text the
 * parent may not intercept, and on release the parent gets drags back.
 */
public class LotteryRuleTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Not consumed, so the text's scrolling movement method still gets the event.
        return false;
    }
}
