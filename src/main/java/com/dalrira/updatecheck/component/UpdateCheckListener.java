/*
 * Bridges controller callbacks to UpdateCheckActivity by wrapping each one in a Runnable posted to
 * the activity's mainHandler, so the UI work runs on the main thread. Check results go to
 * UpdateResultTask and progress goes to ProgressTask. Download state 1 goes to ShowInstallTask,
 * while other states and onCheckFinished do nothing.
 */
package com.dalrira.updatecheck.component;

import com.dalrira.updatecheck.callback.CheckCallback;
import com.dalrira.updatecheck.model.DownloadInfo;

class UpdateCheckListener implements CheckCallback {
    final UpdateCheckActivity activity;
    UpdateCheckListener(UpdateCheckActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckResult(boolean hasUpdate, DownloadInfo info) {
        activity.mainHandler.post(new UpdateResultTask(this,hasUpdate,info));
    }

    @Override
    public void onDownloadState(int state) {
        if(1 == state){// apk ready: show the install button
            activity.mainHandler.post(new ShowInstallTask(this));
        }
    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    public void onProgress(int progress) {
        activity.mainHandler.post(new ProgressTask(this,progress));
    }
}
