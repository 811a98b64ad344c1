/*
 * Opens the phone dialer with a stored number filled in, then dismisses the activity's call
 * dialog.
 */
package com.syvotia.evcharge.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨号电话监听
 *
 */
public class DialPhoneListener implements View.OnClickListener {
    public final PasswordDialogActivity activity;
    public final String phoneNumber;

    public DialPhoneListener(final PasswordDialogActivity activity, final String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(final View v) {
        // ACTION_DIAL only fills in the dialer and places no call until the user presses call; a
        // number of "12345" becomes the URI tel:12345.
        final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(phoneIntent);
        PasswordDialogActivity.getCallDialog(activity).dismiss();
    }
}
