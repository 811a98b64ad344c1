/*
 * Click handler that closes the top-up screen.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class TopUpCloseListener implements View.OnClickListener {
    public final TopUpActivity activity;

    public TopUpCloseListener(TopUpActivity topUpActivity) {
        this.activity = topUpActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
