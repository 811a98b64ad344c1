/*
 * Switches a holder's price list between the full list and only its first entry as the price
 * adapter expands or collapses. Each call swaps the adapter's prices, resizes the ListView to that
 * many rows through CommonlyUsedAdapter, then redraws.
 */
package com.syvotia.evcharge.adpter;

import java.util.List;

public class CommonlyUsedPriceCallback implements PowerPriceAdapter.StretchListener {

    public final CommonlyUsedAdapter adapter;
    public final CommonlyUsedAdapter.MyViewHolder holder;
    public final List list;

    public CommonlyUsedPriceCallback(CommonlyUsedAdapter adapter, CommonlyUsedAdapter.MyViewHolder holder, List list) {
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onExpand() {
        this.holder.powerFeeAdapter.prices = this.list;
        this.adapter.measureListView(this.holder.priceList, this.list.size());
        this.holder.powerFeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollapse() {
        // Needs at least one price, since subList(0, 1) on an empty list throws
        // IndexOutOfBoundsException.
        this.holder.powerFeeAdapter.prices = this.list.subList(0, 1);
        this.adapter.measureListView(this.holder.priceList, 1);
        this.holder.powerFeeAdapter.notifyDataSetChanged();
    }
}
