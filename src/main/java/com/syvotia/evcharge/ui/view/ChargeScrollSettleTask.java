package com.syvotia.evcharge.ui.view;

/**
 * Polls the scroll position every 50 ms and reports FLING while it changes, IDLE once it stops.
 */
public class ChargeScrollSettleTask implements Runnable {

    public final ChargeHorizontalScrollView scrollView;

    public ChargeScrollSettleTask(ChargeHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Compares against the X stored by the previous poll. No change within one 50 ms interval
        // counts as settled.
        if (this.scrollView.getScrollX() == ChargeHorizontalScrollView.getLastScrollX(this.scrollView)) {
            this.scrollView.scrollType = ChargeHorizontalScrollView.ScrollType.IDLE;
            if (ChargeHorizontalScrollView.getScrollListener(this.scrollView) != null) {
                ChargeHorizontalScrollView.getScrollListener(this.scrollView).onScrollChanged(this.scrollView.scrollType);
            }
            // This also drops any other pending post of this task, so polling stops once IDLE has
            // been reported.
            ChargeHorizontalScrollView.getHandler(this.scrollView).removeCallbacks(this);
        } else {
            this.scrollView.scrollType = ChargeHorizontalScrollView.ScrollType.FLING;
            if (ChargeHorizontalScrollView.getScrollListener(this.scrollView) != null) {
                ChargeHorizontalScrollView.getScrollListener(this.scrollView).onScrollChanged(this.scrollView.scrollType);
            }
            // Record X before reposting so the next poll measures only the following 50 ms. While
            // moving, the listener gets FLING on every poll.
            ChargeHorizontalScrollView.setLastScrollX(this.scrollView, this.scrollView.getScrollX());
            ChargeHorizontalScrollView.getHandler(this.scrollView).postDelayed(this, 50);
        }
    }
}
