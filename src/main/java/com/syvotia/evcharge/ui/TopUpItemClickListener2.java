package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.base.BaseRecyclerViewAdapter;

public class TopUpItemClickListener2 implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final TopUpActivity activity;

    public TopUpItemClickListener2(TopUpActivity topUpActivity) {
        activity = topUpActivity;
    }

    @Override
    public void onItemClick(int position) {
        TopUpActivity.setSelectedIndex(activity, position);
        TopUpActivity.setUseNormalList(activity, false);
        TopUpActivity.getLongItemAdapter(activity).setItemSelected(position, false);
        TopUpActivity.getShortItemAdapter(activity).setItemSelected(position, true);
    }
}
