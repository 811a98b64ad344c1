/*
 * Item click on the small top-up list. It records the position, clears the normal-list flag, then
 * calls setSelected for that position with false on the large adapter and true on the small one.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;

public class TopUpSmallItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final TopUpActivity activity;

    public TopUpSmallItemClickListener(TopUpActivity topUpActivity) {
        activity = topUpActivity;
    }

    @Override
    public void onItemClick(int position) {
        TopUpActivity.setSelected(activity, position);
        TopUpActivity.setShowNormalList(activity, false);
        TopUpActivity.getLargeAdapter(activity).setSelected(position, false);
        TopUpActivity.getSmallAdapter(activity).setSelected(position, true);
    }
}
