/*
 * Records the tapped refund reason as the adapter's selected index, enables refunding on the
 * activity and redraws the list so the selection shows.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.adpter.RefundReasonAdapter;

public class RefundItemClickListener implements AdapterView.OnItemClickListener {
    public final RefundActivity activity;

    public RefundItemClickListener(RefundActivity refundActivity) {
        activity = refundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Refunding is enabled on the first tap, and nothing here turns it off again.
        RefundActivity.setRefundEnabled(activity, true);
        RefundReasonAdapter adapter = RefundActivity.getRefundAdapter(activity);
        adapter.selectedIndex = position;
        Log.d(adapter.logTag, "position = ".concat(String.valueOf(position)));
        adapter.notifyDataSetChanged();
        RefundActivity.getRefundAdapter(activity).notifyDataSetChanged();
    }
}
