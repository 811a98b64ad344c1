/*
 * Copies scroll positions from a list into the StationSocketAdapter of a ChargeActivity on every
 * scroll event, and ignores scroll-state changes.
 */
package com.syvotia.evcharge.ui;

import android.widget.AbsListView;

import com.syvotia.evcharge.adpter.StationSocketAdapter;

public class ChargeScrollListener implements AbsListView.OnScrollListener {

    public final ChargeActivity activity;

    public ChargeScrollListener(final ChargeActivity host) {
        activity = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        StationSocketAdapter socketAdapter = ChargeActivity.getSocketAdapter(activity);
        // maxCount gets the index of the first visible row and lastPosition gets the number of
        // visible rows, so rows 5 to 9 on screen store 5 and 5.
        socketAdapter.maxCount = firstVisibleItem;
        socketAdapter.lastPosition = visibleItemCount;
    }
}
