/*
 * Implements the scroll listener of ChargeHorizontalScrollView with a constructor that ignores its
 * view and a callback that does nothing.
 */
package com.syvotia.evcharge.ui.view;

public class NoOpScrollListener implements ChargeHorizontalScrollView.ScrollListener {
    public NoOpScrollListener(ChargeHorizontalScrollView view) {
    }

    @Override
    public void onScrollTypeChanged(ChargeHorizontalScrollView.ScrollType newType) {

    }
}
