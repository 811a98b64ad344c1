/*
 * Click handler that closes the change-phone screen by finishing the activity it was built with.
 */
package com.syvotia.evcharge.ui;

import android.view.View;

public class ChangePhoneCloseListener implements View.OnClickListener {
    public final ChangePhoneActivity activity;

    public ChangePhoneCloseListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
