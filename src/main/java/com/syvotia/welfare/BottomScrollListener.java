/*
 * Detects when a RecyclerView has scrolled to its end and, once scrolling stops there, calls an
 * overridable hook so a subclass can load more.
 */
package com.syvotia.welfare;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听RecyclerView滑动到底部
 */
public class BottomScrollListener extends RecyclerView.OnScrollListener {

    public boolean atBottom;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false when the content cannot move further down, so the last
        // row is fully shown.
        if (!recyclerView.canScrollVertically(1)) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only on the idle state gives one call per stop at the bottom instead of one per
        // scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && atBottom) {
            onBottomReached();
        }
    }

    public void onBottomReached() {
    }
}
