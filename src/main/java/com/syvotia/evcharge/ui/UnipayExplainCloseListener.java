/*
 * Closes UnipayExplainActivity when the view this listener is attached to is tapped.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

/**
 * Description :退出监听
 */
public class UnipayExplainCloseListener implements View.OnClickListener {
    public final UnipayExplainActivity activity;

    public UnipayExplainCloseListener(UnipayExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
