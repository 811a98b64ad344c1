/*
 * Handles a click on a refund record row by passing that record's hotline to the adapter's call
 * listener. Each instance holds the adapter and the one record it was built for.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

import com.syvotia.evcharge.http.result.refund.ResultRefundRecordBean;

public class RefundHotlineClickListener implements View.OnClickListener {
    public final RefundRecordAdapter adapter;
    public final ResultRefundRecordBean.RefundRecordData data;

    public RefundHotlineClickListener(RefundRecordAdapter adapter, ResultRefundRecordBean.RefundRecordData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The call listener is looked up on the adapter at click time, not at construction.
        RefundRecordAdapter.getCallListener(adapter).call(this.data.getHotline());
    }
}
