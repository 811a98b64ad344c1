/*
 * Gives each RecyclerView item equal top and bottom offsets of half the configured spacing.
 * Adjacent items are therefore separated by the full spacing.
 */
package com.syvotia.evcharge.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacesItemDecoration(int topAndBottomSpacing) {
        // Integer division: 20 gives 10 per side and 20 between items, while 15 gives 7 per side
        // and 14 between.
        this.spacing = topAndBottomSpacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
