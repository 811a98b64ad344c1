/*
 * Expand and collapse handler for a station row's price list. Expanding shows every price and
 * sizes the list view to that count; collapsing shows only the first price and sizes it to one
 * row. In both cases the price adapter is refreshed afterwards.
 */
package com.syvotia.evcharge.adpter;

import java.util.List;

public class NewStationListCallback implements PowerPriceAdapter.StretchListener {
    public final NewStationListAdapter adapter;
    public final NewStationListAdapter.MyViewHolder holder;
    public final List list;

    public NewStationListCallback(NewStationListAdapter adapter, NewStationListAdapter.MyViewHolder holder, List list) {
        this.adapter = adapter;
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onExpand() {
        holder.priceListAdapter.prices = list;
        NewStationListAdapter.adjustListViewSize(adapter, holder.priceList, list.size());
        holder.priceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollapse() {
        // Requires at least one price, since subList(0, 1) throws on an empty list.
        holder.priceListAdapter.prices = list.subList(0, 1);
        NewStationListAdapter.adjustListViewSize(adapter, holder.priceList, 1);
        holder.priceListAdapter.notifyDataSetChanged();
    }
}
