/*
 * Handles load-more on the money record list. It advances the activity's page counter and asks the
 * presenter for that page, or tells the refresh layout that no more data remains.
 */
package com.syvotia.evcharge.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class GetMoneyLoadMoreListener implements OnLoadMoreListener {
    public final GetMoneyRecordActivity activity;

    public GetMoneyLoadMoreListener(GetMoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // For example, page 1 of 3 steps to 2 and loads it; page 2 of 3 steps to 3, loads it and
        // ends paging; page 3 of 3 does not step and only ends paging.
        boolean hasMore = GetMoneyRecordActivity.getPage(activity) < GetMoneyRecordActivity.getPageCount(activity);
        if (hasMore) {
            GetMoneyRecordActivity.incrementPage(activity);
        }
        // Greater loads the current page. Equal after a step loads and also ends paging. Otherwise
        // it only ends paging.
        if (GetMoneyRecordActivity.getPageCount(activity) > GetMoneyRecordActivity.getPage(activity)) {
            GetMoneyRecordActivity.getPresenter(activity).loadMoneyRecords(GetMoneyRecordActivity.getPage(activity));
        } else if (hasMore && GetMoneyRecordActivity.getPageCount(activity) == GetMoneyRecordActivity.getPage(activity)) {
            GetMoneyRecordActivity.getPresenter(activity).loadMoneyRecords(GetMoneyRecordActivity.getPage(activity));
            GetMoneyRecordActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
        } else {
            GetMoneyRecordActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
        }
    }
}
