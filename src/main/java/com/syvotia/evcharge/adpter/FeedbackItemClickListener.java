/*
 * Click handler for a feedback row that opens the feedback detail screen with the row's bean as
 * the "data" extra, using the context of the holder's adapter. The single-top flag reuses that
 * screen instead of stacking a new one when it is already on top.
 */
package com.syvotia.evcharge.adpter;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.http.result.ResultFeedbackListBean;
import com.syvotia.evcharge.ui.FeedbackDetailActivity;

public class FeedbackItemClickListener implements View.OnClickListener {
    public final ResultFeedbackListBean feedback;
    public final FeedbackListAdapter.FeedbackViewHolder listener;

    public FeedbackItemClickListener(FeedbackListAdapter.FeedbackViewHolder listener, ResultFeedbackListBean feedback) {
        this.listener = listener;
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(listener.adapter.context, FeedbackDetailActivity.class);
        intent.putExtra("data", this.feedback);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        listener.adapter.context.startActivity(intent);
    }
}
