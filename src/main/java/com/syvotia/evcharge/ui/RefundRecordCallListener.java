/*
 * Opens the phone dialer with the stored number filled in, then dismisses the activity's call
 * dialog.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RefundRecordCallListener implements View.OnClickListener {
    public final RefundRecordActivity activity;
    public final String phoneNumber;

    public RefundRecordCallListener(RefundRecordActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only shows the number in the dialer and places no call, so no call
        // permission is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        activity.startActivity(intent);

        RefundRecordActivity.getCallDialog(activity).dismiss();
    }
}
