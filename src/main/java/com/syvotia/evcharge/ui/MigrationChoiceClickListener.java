/*
 * Toggles the migration confirmation each time its view is tapped, flipping the activity's
 * confirmed flag through the static accessors and swapping the two images to match. When
 * confirmed, checkIcon shows the on drawable and checkMark is hidden; when cleared, checkMark is
 * shown again and checkIcon shows the off drawable.
 */
package com.syvotia.evcharge.ui;

import android.view.View;
import android.widget.ImageView;

import com.syvotia.evcharge.R;

public class MigrationChoiceClickListener implements View.OnClickListener {
    public final MigrationDialogActivity activity;
    public final ImageView checkIcon;
    public final ImageView checkMark;

    public MigrationChoiceClickListener(MigrationDialogActivity activity, ImageView checkIcon, ImageView checkMark) {
        this.activity = activity;
        this.checkIcon = checkIcon;
        this.checkMark = checkMark;
    }

    @Override
    public void onClick(View v) {
        if (!MigrationDialogActivity.isConfirmed(activity)) {
            MigrationDialogActivity.setConfirmed(activity, true);
            checkIcon.setBackground(activity.getDrawable(R.drawable.evcharge_migration_choose_on_icon));
            checkMark.setVisibility(View.INVISIBLE);
        } else {
            MigrationDialogActivity.setConfirmed(activity, false);
            checkMark.setVisibility(View.VISIBLE);
            checkIcon.setBackground(activity.getDrawable(R.drawable.evcharge_migration_choose_off_icon));
        }
    }
}
