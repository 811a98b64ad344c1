/*
 * Clicking the bound view asks the held ChargeActivity to show its call dialog; the listener only
 * forwards the click.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeFirstActionListener implements View.OnClickListener {
    public final ChargeActivity activity;

    public ChargeFirstActionListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCallDialog();
    }
}
