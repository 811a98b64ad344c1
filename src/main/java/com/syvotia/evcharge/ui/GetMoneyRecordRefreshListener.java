/*
 * Pull-to-refresh handler for GetMoneyRecordActivity that reloads the money records from page 1
 * and resets the activity's page counter to 1.
 */
package com.syvotia.evcharge.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GetMoneyRecordRefreshListener implements OnRefreshListener {
    public final GetMoneyRecordActivity activity;
    public GetMoneyRecordRefreshListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        GetMoneyRecordActivity.getPresenter(activity).loadMoneyRecords(1);
        // The page is reset after the request starts, and the load is given 1 directly, so the
        // order of these two lines does not change which page is fetched.
        GetMoneyRecordActivity.setPage(activity, 1);
    }
}
