/*
 * Resolves grid spans for HeaderAndFooterWrapper: a position whose view type is a header or footer
 * key takes the full span count, other positions use the previous lookup or one span. It calls the
 * wrapper's getItemViewType and reads its package-visible header and footer maps directly.
 */
package com.syvotia.ui.recycleview.wrapper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

class HeaderSpanSizeCallback implements RecyclerViewUtils.SpanSizeCallback {
    final HeaderAndFooterWrapper wrapper;
    HeaderSpanSizeCallback(HeaderAndFooterWrapper headerAndFooterWrapper) {
        this.wrapper = headerAndFooterWrapper;
    }
    @Override
    public int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup,
            int position) {
        int viewType = wrapper.getItemViewType(position);
        if (wrapper.headerViews.get(viewType) != null) {
            return layoutManager.getSpanCount();
        } else if (wrapper.footerViews.get(viewType) != null) {
            return layoutManager.getSpanCount();
        } else if (oldLookup != null) {
            return oldLookup.getSpanSize(position);
        }
        return 1;
    }
}
