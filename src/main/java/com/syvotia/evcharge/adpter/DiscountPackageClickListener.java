/*
 * Forwards a click on a discount package row to the item listener of the holder's adapter, passing
 * the row position captured when this listener was built.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

public class DiscountPackageClickListener implements View.OnClickListener {
    public final DiscountPackageAdapter.PackageViewHolder listener;
    public final int position;

    public DiscountPackageClickListener(DiscountPackageAdapter.PackageViewHolder listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.listener.onItemClick(position);
    }
}
