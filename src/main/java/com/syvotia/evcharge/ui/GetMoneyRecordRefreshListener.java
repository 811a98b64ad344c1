package com.syvotia.evcharge.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.b.g_2;

public class GetMoneyRecordRefreshListener implements g_2 {
    public final GetMoneyRecordActivity activity;
    public GetMoneyRecordRefreshListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull f_2 refreshLayout) {
        GetMoneyRecordActivity.getRecordPresenter(activity).requestRecords(1);
        GetMoneyRecordActivity.setPage(activity, 1);
    }
}
