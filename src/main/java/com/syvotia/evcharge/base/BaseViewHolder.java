/*
 * ViewHolder that only passes the item view to RecyclerView.ViewHolder.
 */
package com.syvotia.evcharge.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<D> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
