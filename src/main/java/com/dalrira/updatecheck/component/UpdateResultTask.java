/*
 * Applies a check result on the main thread. With no update it shows the
 * updatecheck_already_new_version toast and closes the activity; otherwise it stores the info and
 * rebuilds the dialog through showUpdateInfo. The field named activity holds the
 * UpdateCheckListener, and the activity itself is reached through that listener's own activity
 * field.
 */
package com.dalrira.updatecheck.component;

import com.dalrira.updatecheck.R;
import com.dalrira.updatecheck.model.DownloadInfo;
import com.dalrira.updatecheck.util.AppUtils;

class UpdateResultTask implements Runnable {
    final UpdateCheckListener activity;
    final boolean hasUpdate;
    final DownloadInfo info;
    UpdateResultTask(UpdateCheckListener activity,boolean hasUpdate,DownloadInfo info){
        this.activity = activity;
        this.hasUpdate = hasUpdate;
        this.info = info;
    }
    @Override
    public void run() {
        if(!hasUpdate){
            AppUtils.showToast(activity.activity.getApplicationContext(),activity.activity.getResources().getString(R.string
                            .updatecheck_already_new_version));
            activity.activity.finish();
            return;
        }
        // Stored before showing so that onSaveInstanceState and onNewIntent see the same info the
        // dialog displays.
        activity.activity.downloadInfo = info;
        activity.activity.showUpdateInfo(activity.activity.downloadInfo);
    }
}
