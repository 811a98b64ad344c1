package com.syvotia.evcharge.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.b.g_2;

/**
 * Reloads the refund records from the first page.
 */
public class RefundRecordRefreshListener implements g_2 {

    public final RefundRecordActivity activity;

    @Override
    public void a(@NonNull f_2 refreshLayout) {
        RefundRecordActivity.getPresenter(this.activity).loadFirstPage();
        // The page counter is reset to 1 after the first-page load is started.
        RefundRecordActivity.setPageNum(this.activity, 1);
    }

    public RefundRecordRefreshListener(RefundRecordActivity activity) {
        this.activity = activity;
    }
}
