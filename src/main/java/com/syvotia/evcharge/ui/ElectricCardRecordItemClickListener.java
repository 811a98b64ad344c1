/*
 * Marks a tapped row of the electric card record list as selected in the activity's adapter and
 * redraws it, ignoring taps that FastClickGuard reports as too quick.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.adpter.ElectricCardRecordAdapter;
import com.syvotia.evcharge.utils.FastClickGuard;

public class ElectricCardRecordItemClickListener implements AdapterView.OnItemClickListener {
    public final ElectricCardRecordActivity activity;

    public ElectricCardRecordItemClickListener(ElectricCardRecordActivity electricCardRecordActivity) {
        activity = electricCardRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (FastClickGuard.isFastClick()) {
            return;
        }

        ElectricCardRecordAdapter adapter = ElectricCardRecordActivity.getAdapter(activity);
        adapter.selectedPosition = position;
        // Both fields are set before notifyDataSetChanged so the redraw sees the new selection.
        adapter.pendingSelect = true;
        adapter.notifyDataSetChanged();
    }
}
