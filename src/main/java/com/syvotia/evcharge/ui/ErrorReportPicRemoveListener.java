/*
 * Removes a deleted picture from the error report and updates the remaining-pictures hint.
 */
package com.syvotia.evcharge.ui;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.FeedbackImageAdapter;

public class ErrorReportPicRemoveListener implements FeedbackImageAdapter.OnImageDeleteListener {
    public final ErrorReportActivity activity;

    public ErrorReportPicRemoveListener(ErrorReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        // The URL and path lists are indexed in parallel, so both drop the same position before
        // the grid redraws.
        ErrorReportActivity.getPicUrls(activity).remove(position);
        ErrorReportActivity.getPicPaths(activity).remove(position);
        ErrorReportActivity.getGridAdapter(activity).notifyDataSetChanged();
        ErrorReportActivity.decrementPicCount(activity);
        // The hint shows how many more pictures may be added: with 3 pictures, deleting one leaves
        // a count of 2 and the hint shows 1.
        String hint = activity.getString(R.string.evcharge_help_abnormal_pic_num, Integer.valueOf(3 - ErrorReportActivity.getPicCount(activity)));
        ErrorReportActivity.getImageLeftText(activity).setText(hint);
    }
}
