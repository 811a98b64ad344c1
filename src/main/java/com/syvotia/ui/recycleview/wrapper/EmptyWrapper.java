package com.syvotia.ui.recycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.ui.recycleview.base.ViewHolder;
import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

/**
 * Shows a single empty row in place of the inner items while the inner adapter has none, but only
 * when an empty view or layout id is set.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Near the int maximum, like the load-more type, to stay clear of the inner adapter's types.
     */
    public static final int EMPTY_VIEW_TYPE = Integer.MAX_VALUE - 1;
    private RecyclerView.Adapter innerAdapter;
    private View emptyView;
    private int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    final boolean isEmpty() {
        // A layout id of 0 counts as unset.
        return (emptyView != null || emptyLayoutId != 0) && innerAdapter.getItemCount() == 0;
    }

    public EmptyWrapper setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public EmptyWrapper setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
        return this;
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? EMPTY_VIEW_TYPE : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isEmpty()) {
            // A supplied view takes precedence over the layout id.
            if (emptyView != null) {
                return ViewHolder.createViewHolder(viewGroup.getContext(), emptyView);
            }
            return ViewHolder.createViewHolder(viewGroup.getContext(), viewGroup, emptyLayoutId);
        }
        return innerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerViewUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new EmptySpanSizeCallback(this));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The empty row fills the width on staggered grids.
        if (isEmpty()) {
            RecyclerViewUtils.setFullSpan(holder);
        }
    }
}
