/*
 * Expand and collapse handler for one charging pile row's price list. Expanding shows every price
 * and sizes the list view to all of them; collapsing shows only the first price and sizes it to
 * one row. Both then refresh the price adapter.
 */
package com.syvotia.evcharge.adpter;

import java.util.List;

public class LocalChargingPileCallback implements PowerPriceAdapter.StretchListener {
	public final LocalChargingPileAdapter adapter;
	public final LocalChargingPileAdapter.MyViewHolder holder;
	public final List list;

	public LocalChargingPileCallback(LocalChargingPileAdapter adapter, LocalChargingPileAdapter.MyViewHolder holder, List list) {
		this.adapter = adapter;
		this.holder = holder;
		this.list = list;
	}

	@Override
	public void onExpand() {
		holder.priceAdapter.prices = list;
		LocalChargingPileAdapter.resizeListView(adapter, holder.priceList, list.size());
		holder.priceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCollapse() {
		// Requires at least one price, since subList(0, 1) throws on an empty list.
		holder.priceAdapter.prices = list.subList(0, 1);
		LocalChargingPileAdapter.resizeListView(adapter, holder.priceList, 1);
		holder.priceAdapter.notifyDataSetChanged();
	}
}
