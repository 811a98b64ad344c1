/*
 * Toggles a PowerPriceAdapter between expanded and collapsed on each click, telling its listener
 * first.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

public class PowerFeeToggleListener implements View.OnClickListener {
    public final PowerPriceAdapter adapter;

    public PowerFeeToggleListener(PowerPriceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is told according to the state before the flip: expanded calls onCollapse
        // and collapsed calls onExpand, and only then is the flag inverted.
        if (adapter.isExpanded()) {
            adapter.listener.onCollapse();
        } else {
            adapter.listener.onExpand();
        }

        adapter.setExpanded(!adapter.isExpanded());

    }
}
