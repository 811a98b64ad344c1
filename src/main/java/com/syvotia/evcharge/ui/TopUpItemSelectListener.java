/*
 * Records the tapped top-up position on the activity and switches it to the normal list. It then
 * marks that position selected in both adapters, passing true to the large adapter and false to
 * the small one.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;

public class TopUpItemSelectListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final TopUpActivity activity;

    public TopUpItemSelectListener(TopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int positon) {
        TopUpActivity.setSelected(activity, positon);
        TopUpActivity.setShowNormalList(activity, true);
        TopUpActivity.getLargeAdapter(activity).setSelected(positon, true);
        TopUpActivity.getSmallAdapter(activity).setSelected(positon, false);
    }
}
