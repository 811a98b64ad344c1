/*
 * Abstract RecyclerView adapter that holds the item list and an optional item-click listener.
 * Subclasses create and bind the views. setItems stores the given list reference and redraws every
 * row. A null list counts as zero items.
 */
package com.syvotia.evcharge.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<D,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<D> items = new ArrayList<>();
    public void setItems(List<D> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
