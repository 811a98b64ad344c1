/*
 * Pull-to-refresh handler for refund records. It reloads the records through the presenter and
 * resets the activity's page counter to 1.
 */
package com.syvotia.evcharge.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RefundRecordRefreshListener implements OnRefreshListener {

    public final RefundRecordActivity activity;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        RefundRecordActivity.getPresenter(this.activity).loadRefundRecords();
        // The counter is set after the load call has been made; page 1 is where counting starts
        // again.
        RefundRecordActivity.setPageNum(this.activity, 1);
    }

    public RefundRecordRefreshListener(RefundRecordActivity activity) {
        this.activity = activity;
    }
}
