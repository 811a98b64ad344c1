/*
 * Ends scroll tracking for the parent scroll view. The view's handler runs this task again and
 * again, and each run writes the view's shared scrollType and lastScrollX and notifies its
 * optional scrollListener. FLING is reported on every run that sees movement, not only when the
 * state changes.
 */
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
        if (this.scrollView.getScrollX() == this.scrollView.lastScrollX) {
            this.scrollView.scrollType = ChargeHorizontalScrollView.ScrollType.IDLE;
            if (this.scrollView.scrollListener != null) {
                this.scrollView.scrollListener.onScrollTypeChanged(this.scrollView.scrollType);
            }
            // Removes any queued copies of this task so that polling stops here.
            this.scrollView.handler.removeCallbacks(this);
        } else {
            this.scrollView.scrollType = ChargeHorizontalScrollView.ScrollType.FLING;
            if (this.scrollView.scrollListener != null) {
                this.scrollView.scrollListener.onScrollTypeChanged(this.scrollView.scrollType);
            }
            // Store this sample before reposting so the next run compares against it. Samples of
            // 120 and then 150 report FLING, and a following 150 reports IDLE.
            this.scrollView.lastScrollX = this.scrollView.getScrollX();
            this.scrollView.handler.postDelayed(this, 50);
        }
    }
}
