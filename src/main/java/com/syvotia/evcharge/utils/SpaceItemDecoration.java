/*
 * Sets offsets only and draws nothing. With spacing 16, the first item sits 16 below the top and
 * each later item sits 16 below the one before it.
 */
package com.syvotia.evcharge.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每项下方留出间距，首项上方也留出相同间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int bottomSpacing;

    public SpaceItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomSpacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = bottomSpacing;
        }
    }
}
