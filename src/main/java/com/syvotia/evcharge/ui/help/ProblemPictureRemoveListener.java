/*
 * Delete callback from the picture grid adapter. It removes the URL and local path at the same
 * position, refreshes the grid and shows the decremented image count.
 */
package com.syvotia.evcharge.ui.help;

import com.syvotia.evcharge.adpter.FeedbackImageAdapter;

public class ProblemPictureRemoveListener implements FeedbackImageAdapter.OnImageDeleteListener{

    public final ProblemFeedbackActivity activity;

    public ProblemPictureRemoveListener(ProblemFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int delPostion) {
        ProblemFeedbackActivity.getUploadedUrls(activity).remove(delPostion);
        ProblemFeedbackActivity.getLocalPaths(activity).remove(delPostion);
        ProblemFeedbackActivity.getPicAdapter(activity).notifyDataSetChanged();
        // The count decrements by one per delete and is shown straight away.
        ProblemFeedbackActivity.getImageCountText(activity).setText(String.valueOf(ProblemFeedbackActivity.decrementImageCount(activity)));
    }
}
