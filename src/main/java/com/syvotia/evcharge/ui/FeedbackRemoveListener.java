/*
 * Removes a deleted feedback image at index i from both the URL list and the path list. The two
 * lists are kept index-aligned. It then refreshes the grid and shows the count after
 * decrementImageCount.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.adpter.FeedbackImageAdapter;

public class FeedbackRemoveListener implements FeedbackImageAdapter.OnImageDeleteListener {
    public final UserFeedbackActivity activity;

    public FeedbackRemoveListener(UserFeedbackActivity userFeedbackActivity) {
        this.activity = userFeedbackActivity;
    }

    @Override
    public void onDelete(int i) {
        UserFeedbackActivity.getImageUrls(this.activity).remove(i);
        UserFeedbackActivity.getSelectedImagePaths(this.activity).remove(i);
        UserFeedbackActivity.getPicAdapter(this.activity).notifyDataSetChanged();
        UserFeedbackActivity.getPicCountText(this.activity).setText(String.valueOf(UserFeedbackActivity.decrementImageCount(this.activity)));
    }
}
