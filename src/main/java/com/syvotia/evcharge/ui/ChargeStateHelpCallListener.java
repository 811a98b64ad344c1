/*
 * Click handler that only asks ChargeStateActivity to show its call dialog. It keeps no state
 * beyond the activity reference.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChargeStateHelpCallListener implements View.OnClickListener {

    public final ChargeStateActivity activity;

    public ChargeStateHelpCallListener(ChargeStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCallDialog();
    }
}
