/*
 * Once the activity reports it confirmed, a click finishes the migration dialog with result code
 * 66666. Otherwise the click only makes the given image view visible and leaves the dialog open.
 */
package com.syvotia.evcharge.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class MigrationJumpClickListener implements View.OnClickListener {
    public final MigrationDialogActivity activity;
    public final ImageView imageView;

    public MigrationJumpClickListener(MigrationDialogActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (MigrationDialogActivity.isConfirmed(activity)) {
            activity.setResult(66666);
            activity.finish();
            // The log still runs after finish, because finish only schedules the activity to
            // close.
            Log.d(MigrationDialogActivity.getTag(activity),"jump2");
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
