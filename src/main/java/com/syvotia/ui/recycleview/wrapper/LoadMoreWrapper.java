/*
 * Adapter that appends a single load-more row after another adapter's items and calls a listener
 * whenever that row is bound. The row exists only once a View or layout id is set; its view type,
 * position check and full-span handling for grid and staggered layouts all key off hasLoadMore and
 * the inner item count.
 */
package com.syvotia.ui.recycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvotia.ui.recycleview.base.ViewHolder;
import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use this view type, or its holders would be created as the
     * load-more row.
     */
    public static final int LOAD_MORE_VIEW_TYPE = Integer.MAX_VALUE - 2;
    private RecyclerView.Adapter innerAdapter;
    private int loadMoreLayoutId;
    private View loadMoreView;
    private OnLoadMoreListener loadMoreListener;

    final boolean isLoadMorePosition(int position) {
        // With 10 inner items and a load-more view set, only position 10 matches; with neither a
        // View nor a layout id nothing matches.
        return hasLoadMore() && (position >= innerAdapter.getItemCount());
    }

    private boolean hasLoadMore() {
        // A layout id of 0 counts as unset.
        return loadMoreView != null || loadMoreLayoutId != 0;
    }

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return LOAD_MORE_VIEW_TYPE;
        } else {
            return innerAdapter.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerViewUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new LoadMoreSpanSizeCallback(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener fires on every bind of the last row, so it may run again each time the row
        // is re-bound, such as after scrolling back into view.
        if (isLoadMorePosition(position)) {
            //load more 触发事件
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            this.innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            ViewHolder holder = null;
            // A View set with setLoadMoreView takes precedence over the layout id.
            if (loadMoreView != null) {
                holder = ViewHolder.createViewHolder(viewGroup.getContext(), loadMoreView);
            } else {
                holder = ViewHolder.createViewHolder(viewGroup.getContext(), viewGroup, loadMoreLayoutId);
            }
            return holder;
        } else {
            return innerAdapter.onCreateViewHolder(viewGroup, viewType);
        }
    }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    innerAdapter.onViewAttachedToWindow(holder);
    int position = holder.getLayoutPosition();
    if (isLoadMorePosition(position)) {
      setFullSpan(holder);
    }
  }

  private void setFullSpan(RecyclerView.ViewHolder holder) {
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    if (lp != null
        && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
      p.setFullSpan(true);
    }
  }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreWrapper setLoadMoreLayoutId(int loadMoreLayoutId) {
        this.loadMoreLayoutId = loadMoreLayoutId;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Passing null leaves the current listener in place.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }
}
