/*
 * Keeps ChargeTimeAdapter's record of the visible window current, so a list index can be mapped to
 * an on-screen child.
 */
package com.syvotia.evcharge.ui;

import android.widget.AbsListView;

import com.syvotia.evcharge.adpter.ChargeTimeAdapter;

//时间选择列表添加滚动监听
public class ChargeListScrollListener implements AbsListView.OnScrollListener {
    public final ChargeActivity activity;

    public ChargeListScrollListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //更新开始的位置，以及可见的个数
        ChargeTimeAdapter timeAdapter = ChargeActivity.getTimeAdapter(activity);
        // Overwritten on every scroll callback; e.g. first visible 5 with 4 visible means indices
        // 5 to 8 are children 0 to 3.
        timeAdapter.pendingIndex = firstVisibleItem;
        timeAdapter.itemCount = visibleItemCount;
    }
}
