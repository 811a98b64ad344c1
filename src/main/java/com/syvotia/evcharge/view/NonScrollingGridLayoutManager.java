/*
 * Grid layout manager with the given span count that refuses vertical scrolling; the view argument
 * is accepted but not stored.
 */
package com.syvotia.evcharge.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class NonScrollingGridLayoutManager extends GridLayoutManager {
    public NonScrollingGridLayoutManager(EvLuckDrawView evLuckDrawView, Context context, int v) {
        super(context, v);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
