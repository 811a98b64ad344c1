/*
 * Adapter that places fixed header views before and footer views after another adapter's items,
 * forwarding everything else with shifted positions. Headers and footers are keyed by synthetic
 * view types in two SparseArrayCompat maps; getItemViewType returns those keys, onCreateViewHolder
 * looks them up to wrap the stored View, and HeaderSpanSizeCallback reads the same maps so they
 * fill a whole grid row.
 */
package com.syvotia.ui.recycleview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.ui.recycleview.base.ViewHolder;
import com.syvotia.ui.recycleview.utils.RecyclerViewUtils;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 100000 plus the insertion index and footer types 200000 plus it; the inner
     * adapter's view types must avoid these values or onCreateViewHolder would build a header or
     * footer instead.
     */
    private static final int HEADER_VIEW_TYPE_START = 100000;
    private static final int FOOTER_VIEW_TYPE_START = 200000;
    private RecyclerView.Adapter innerAdapter;
    SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    private boolean isFooterPosition(int position) {
        return position >= (getHeadersCount() + getInnerItemCount());
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    public void addHeaderView(View view) {
        // Keys grow with each call, so SparseArrayCompat's key order matches insertion order and
        // keyAt(i) is the i-th header; the second header added gets type 100001.
        headerViews.put(headerViews.size() + HEADER_VIEW_TYPE_START, view);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getInnerItemCount();
    }

    /**
     * Positions run headers, then inner items, then footers. With 2 headers, 5 items and 1 footer
     * the count is 8: position 1 gives header key 100001, position 4 asks the inner adapter for
     * its position 2, and position 7 gives the footer key at index 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {//返回header关键position
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeadersCount() - getInnerItemCount());
        } else {
            //返回的是普通view的type，不需要包含header和footer的关键position偏差
            return innerAdapter.getItemViewType(position - getHeadersCount());
        }
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerViewUtils.attachSpanSizeLookup(innerAdapter, recyclerView, new HeaderSpanSizeCallback(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //header or footer 则不需要调用递交bind事件
        if (isHeaderPosition(position)) {
            return;
        } else if (isFooterPosition(position)) {
            return;
        }
        //普通view需要减去header的偏差
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (headerViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(viewGroup.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(viewGroup.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    innerAdapter.onViewAttachedToWindow(holder);
    // Grid layouts get full-width headers and footers from the span lookup; this covers
    // StaggeredGridLayoutManager, whose holders are sized per item.
    int position = holder.getLayoutPosition();
    if (isHeaderPosition(position) || isFooterPosition(position)) {
      RecyclerViewUtils.setFullSpan(holder);
    }
  }

    public View findHeaderViewByTag(String tag) {
        for (int i = 0; i < headerViews.size(); i++) {
            View view = headerViews.valueAt(i);
            Object obj = view.getTag();
            if (obj != null && obj.equals(tag)) {
                return view;
            }
        }
        return null;
    }

    /*
     * 根据tag刷新对应的header
     * */
    public void notifyHeaderChangedByTag(String tag) {
        // Because headers occupy positions 0 onward, the map index doubles as the adapter
        // position. The last matching tag wins, and with no match the index stays 0 so position 0
        // is refreshed.
        int headerIndex = 0;
        for (int i = 0; i < headerViews.size(); i++) {
            View view = headerViews.valueAt(i);
            Object obj = view.getTag();
            if (obj != null && obj.equals(tag)) {
                headerIndex = i;
            }
        }
        notifyItemChanged(headerIndex);
    }

    public void addFootView(View view) {
        footerViews.put(footerViews.size() + FOOTER_VIEW_TYPE_START, view);
    }
}
