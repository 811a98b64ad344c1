/*
 * Installs grid span rules for wrapping adapters and marks staggered-grid items as full width.
 * attachSpanSizeLookup chains lookups: the inner adapter attaches first, its lookup is kept, and a
 * callback decides each position, falling back to that kept lookup.
 */
package com.syvotia.ui.recycleview.utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView helper
 */
public class RecyclerViewUtils {
    /**
     * The inner adapter's onAttachedToRecyclerView runs before the lookup is read, so any lookup
     * it installs becomes originalLookup and is consulted by the callback; nested wrappers stack
     * this way. Layout managers other than GridLayoutManager are left untouched.
     */
    public static void attachSpanSizeLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // 保存原有配置
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            // 覆盖新的配置
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.resolveSpanSize(gridLayoutManager, originalLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * Only StaggeredGridLayoutManager params are changed; null or other layout params leave the
     * holder as is.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public interface SpanSizeCallback {
        int resolveSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
