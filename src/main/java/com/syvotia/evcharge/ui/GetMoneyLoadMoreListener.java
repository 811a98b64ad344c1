package com.syvotia.evcharge.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Handles load-more on the money record list.
 */
public class GetMoneyLoadMoreListener implements OnLoadMoreListener {
    public final GetMoneyRecordActivity activity;

    public GetMoneyLoadMoreListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // This runs before the comparison below, so the values compared are read after it.
        GetMoneyRecordActivity.c(activity);
        // Greater loads with a(activity). Equal loads and also ends paging. Smaller only ends
        // paging.
        if (GetMoneyRecordActivity.g(activity) > GetMoneyRecordActivity.a(activity)) {
            GetMoneyRecordActivity.f(activity).a(GetMoneyRecordActivity.a(activity));
        } else if (GetMoneyRecordActivity.g(activity) == GetMoneyRecordActivity.a(activity)) {
            GetMoneyRecordActivity.f(activity).a(GetMoneyRecordActivity.a(activity));
            GetMoneyRecordActivity.d(activity).finishLoadMoreWithNoMoreData();
        } else {
            GetMoneyRecordActivity.d(activity).finishLoadMoreWithNoMoreData();
        }
    }
}
