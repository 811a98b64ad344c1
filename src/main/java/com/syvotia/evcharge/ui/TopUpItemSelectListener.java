package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;

public class TopUpItemSelectListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final TopUpActivity activity;

    public TopUpItemSelectListener(TopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int positon) {
        // The long list marks the position as selected and the short list clears the same index,
        // so only one list holds the selection.
        TopUpActivity.setSelectedIndex(activity, positon);
        TopUpActivity.setUseNormalList(activity, true);
        TopUpActivity.getLongItemAdapter(activity).setSelected(positon, true);
        TopUpActivity.getShortItemAdapter(activity).setSelected(positon, false);
    }
}
