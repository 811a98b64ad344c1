/*
 * Clicking the bound view simply finishes the held MessageActivity, closing the message screen.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class MessageFinishListener implements View.OnClickListener {
    public final MessageActivity activity;

    public MessageFinishListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
