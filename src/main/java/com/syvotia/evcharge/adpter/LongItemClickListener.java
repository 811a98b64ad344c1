/*
 * Forwards a click on a long card to the adapter's item-click listener with the position bound at
 * construction; the listener is read at click time, and null skips the call.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;

public class LongItemClickListener implements View.OnClickListener {
    public final int position;
    public final TopUpItemListNewLongAdapter adapter;

    public LongItemClickListener(TopUpItemListNewLongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BaseRecyclerViewAdapter.OnItemClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
