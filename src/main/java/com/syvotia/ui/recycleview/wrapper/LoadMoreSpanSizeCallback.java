/*
 * Makes the load-more row of a LoadMoreWrapper span the full grid width; every other position
 * keeps the span from the previous lookup, or one if that lookup is null.
 */
package com.syvotia.ui.recycleview.wrapper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

class LoadMoreSpanSizeCallback implements RecyclerViewUtils.SpanSizeCallback {
    final LoadMoreWrapper wrapper;
    LoadMoreSpanSizeCallback(LoadMoreWrapper loadMoreWrapper){
        this.wrapper = loadMoreWrapper;
    }
    @Override
    public int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup,
            int position) {
        if (wrapper.isLoadMorePosition(position)) {
            return layoutManager.getSpanCount();
        } else if (oldLookup != null) {
            return oldLookup.getSpanSize(position);
        }
        return 1;
    }
}
