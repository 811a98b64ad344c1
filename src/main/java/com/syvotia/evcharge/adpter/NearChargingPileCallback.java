/*
 * Expand and collapse handler for a nearby charging pile row's price list. Expanding shows all
 * prices at full list height; collapsing keeps only the first price and one row of height. Both
 * then refresh the price adapter.
 */
package com.syvotia.evcharge.adpter;

import java.util.List;

public class NearChargingPileCallback implements PowerPriceAdapter.StretchListener {
	public final NearChargingPileAdapter adapter;
	public final NearChargingPileAdapter.MyViewHolder holder;
	public final List list;

	public NearChargingPileCallback(NearChargingPileAdapter adapter, NearChargingPileAdapter.MyViewHolder holder, List list) {
		this.adapter = adapter;
		this.holder = holder;
		this.list = list;
	}

	@Override
	public void onExpand() {
		holder.priceAdapter.prices = list;
		NearChargingPileAdapter.resizeListView(adapter, holder.priceList, list.size());
		holder.priceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCollapse() {
		// Requires a non-empty price list, since subList(0, 1) throws when the list is empty.
		holder.priceAdapter.prices = list.subList(0, 1);
		NearChargingPileAdapter.resizeListView(adapter, holder.priceList, 1);
		holder.priceAdapter.notifyDataSetChanged();
	}
}
