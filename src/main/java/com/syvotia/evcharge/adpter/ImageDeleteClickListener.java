/*
 * Forwards a tap on an image's delete button to the FeedbackImageAdapter's listener, using the
 * position captured when that row view was built.
 */
package com.syvotia.evcharge.adpter;

import android.view.View;

public class ImageDeleteClickListener implements View.OnClickListener {
    public final FeedbackImageAdapter adapter;
    public final int position;

    public ImageDeleteClickListener(FeedbackImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FeedbackImageAdapter.getListener(adapter).onDelete(position);
    }
}
