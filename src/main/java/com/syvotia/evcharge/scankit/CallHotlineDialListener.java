/*
 * Confirm button handler for the hotline call dialog: closes the dialog, then opens the dialer
 * with the stored phone as a tel: URI, e.g. phone 12345 gives tel:12345.
 */
package com.syvotia.evcharge.scankit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


public class CallHotlineDialListener implements View.OnClickListener {
    public final CaptureNewActivity activity;
    public final String phone;

    public CallHotlineDialListener(final CaptureNewActivity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(final View view) {
        activity.callDialog.dismiss();
        // ACTION_DIAL only fills in the dialer, so the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(new StringBuilder("tel:").append(phone).toString()));
        activity.startActivity(intent);
    }
}
