/*
 * Marks a tapped row as selected in the charge-state list adapter and redraws the list, ignoring
 * taps that FastClickGuard reports as too quick.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.adpter.ChargeStateListAdapter;
import com.syvotia.evcharge.utils.FastClickGuard;

public class ChargeStateItemClickListener implements AdapterView.OnItemClickListener {
    public final ChargeStateListActivity activity;

    public ChargeStateItemClickListener(ChargeStateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        ChargeStateListAdapter adapter = ChargeStateListActivity.getAdapter(activity);
        // The selection and the refresh flag are set before notifyDataSetChanged, so the redraw
        // sees the new position.
        adapter.selectedPosition = pos;
        adapter.needsRefresh = true;
        adapter.notifyDataSetChanged();
    }
}
