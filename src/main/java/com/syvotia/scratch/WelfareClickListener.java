/*
 * Forwards a card click to the adapter's item listener, cast to ScratchItemClickListener. It
 * passes the welfare's id, type, mBeforeAd, the bind-time position and true. itemListener is read
 * at click time, so it can be set after binding.
 */
package com.syvotia.scratch;

import android.view.View;

import com.syvotia.scratch.bean.Welfare;

public class WelfareClickListener implements View.OnClickListener {
    public final WelfareAdapter adapter;
    public final Welfare welfare;
    public final int position;

    public WelfareClickListener(WelfareAdapter adapter, Welfare welfare, int position) {
        this.adapter = adapter;
        this.welfare = welfare;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ScratchItemClickListener) adapter.itemListener).onItemClickListener(view, welfare.getId(), welfare.type, welfare.mBeforeAd, position, true);
    }
}
