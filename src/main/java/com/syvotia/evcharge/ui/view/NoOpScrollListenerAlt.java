/*
 * Implements the same scroll listener as a no-op: the view argument is unused and scroll-type
 * changes are ignored.
 */
package com.syvotia.evcharge.ui.view;

public class NoOpScrollListenerAlt implements ChargeHorizontalScrollView.ScrollListener {
    public NoOpScrollListenerAlt(ChargeHorizontalScrollView view) {
    }

    @Override
    public void onScrollTypeChanged(ChargeHorizontalScrollView.ScrollType newType) {

    }
}
