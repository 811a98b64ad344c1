package com.syvotia.ui.recycleview.wrapper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

/**
 * Gives every position the full grid row while wrapper.isEmpty() returns true, otherwise defers to
 * the previous lookup, or one span if there is none.
 */
class EmptySpanSizeCallback implements RecyclerViewUtils.SpanSizeCallback {
    final EmptyWrapper wrapper;
    EmptySpanSizeCallback(EmptyWrapper emptyWrapper) {
        this.wrapper = emptyWrapper;
    }
    @Override
    public int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup,
            int position) {
        boolean isEmptyView = wrapper.isEmpty();
        if (isEmptyView) {
            return layoutManager.getSpanCount();
        } else if (oldLookup != null) {
            return oldLookup.getSpanSize(position);
        }
        return 1;
    }
}
