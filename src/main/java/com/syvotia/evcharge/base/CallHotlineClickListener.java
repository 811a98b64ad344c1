/*
 * OK button of the call dialog: opens the dialer with the hotline filled in, then dismisses the
 * call dialog.
 */
package com.syvotia.evcharge.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class CallHotlineClickListener implements View.OnClickListener {
    public final String hotline ;
    public final BaseHelpActivity activity;
    public CallHotlineClickListener(BaseHelpActivity activity, String hotline) {
        this.activity = activity;
        this.hotline = hotline;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A null hotline yields "tel:null" and an empty one yields "tel:"; ACTION_DIAL only fills
        // in the dialer and does not place the call.
        String hotlinePhone = new StringBuilder("tel:").append(hotline).toString();
        intent.setData(Uri.parse(hotlinePhone));
        activity.startActivity(intent);
        BaseHelpActivity.getCallDialog(activity).dismiss();
    }
}
