/*
 * Handles the migration dialog's confirm button. Once the confirmed flag is set, it returns result
 * code 55555 to the caller and finishes. Otherwise it makes the passed view visible, and the
 * screen stays open.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class SureClickListener implements View.OnClickListener {
    public final MigrationDialogActivity activity;
    public final ImageView checkIcon;

    public SureClickListener(MigrationDialogActivity activity, ImageView checkIcon) {
        this.activity = activity;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View v) {
        if(MigrationDialogActivity.isConfirmed(activity)){
            activity.setResult(55555);
            activity.finish();
            Log.d(MigrationDialogActivity.getTag(activity),"jump1");
        }else{
            checkIcon.setVisibility(View.VISIBLE);
        }

    }

}
