/*
 * Marks a tapped charge record as the adapter's selection and redraws the list.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.adpter.ChargeRecordAdapter;
import com.syvotia.evcharge.utils.FastClickGuard;

public class RechargeRecordItemClickListener implements AdapterView.OnItemClickListener {
    public final RechargeRecordActivity activity;

    public RechargeRecordItemClickListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        ChargeRecordAdapter recordAdapter = RechargeRecordActivity.getRecordAdapter(activity);
        // Both fields are set before notifyDataSetChanged, so the rebound rows see the new
        // position and the pending flag together. Fast repeat taps have already been dropped by
        // FastClickGuard.
        recordAdapter.selectedPosition = position;
        recordAdapter.pendingSelect = true;
        recordAdapter.notifyDataSetChanged();
    }
}
