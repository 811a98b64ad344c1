/*
 * On tap, opens the phone dialer prefilled with the given number through ACTION_DIAL, which does
 * not place the call by itself. It then dismisses the activity's call dialog.
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RefundDialListener implements View.OnClickListener {
    public final RefundActivity activity;
    public final String phone;

    public RefundDialListener(RefundActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri usr = Uri.parse("tel:" + phone);
        intent.setData(usr);
        activity.startActivity(intent);
        RefundActivity.getCallDialog(activity).dismiss();
    }
}
