/*
 * Handler that moves MigrationActivity to a result screen based on the message code. Code 1
 * cancels the countdown timer, sets the progress bar to 100 and shows the success layout. Code 2
 * cancels the timer and shows the fail layout, leaving progress unchanged. Any other code is
 * ignored.
 */
package com.syvotia.evcharge.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class MigrationHandler extends Handler {
    public final MigrationActivity migrationActivity;

    public MigrationHandler(MigrationActivity migrationActivity) {
        this.migrationActivity = migrationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both result cases hide the migrating layout and show exactly one of the success and fail
        // layouts.
        switch (msg.what) {
            case 1:
                MigrationActivity.getCountDownTimer(migrationActivity).cancel();
                MigrationActivity.getProgressBar(migrationActivity).setProgress(100);
                MigrationActivity.getSuccessLayout(migrationActivity).setVisibility(View.VISIBLE);
                MigrationActivity.getFailLayout(migrationActivity).setVisibility(View.GONE);
                MigrationActivity.getMigratingLayout(migrationActivity).setVisibility(View.GONE);
                break;
            case 2:
                MigrationActivity.getCountDownTimer(migrationActivity).cancel();
                MigrationActivity.getSuccessLayout(migrationActivity).setVisibility(View.GONE);
                MigrationActivity.getFailLayout(migrationActivity).setVisibility(View.VISIBLE);
                MigrationActivity.getMigratingLayout(migrationActivity).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
