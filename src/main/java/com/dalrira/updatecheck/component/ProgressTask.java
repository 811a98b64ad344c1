/*
 * Carries one download percentage to the activity's progress views; the listener posts it to
 * mainHandler so the views change on the main thread.
 */
package com.dalrira.updatecheck.component;

class ProgressTask implements Runnable{
    final UpdateCheckListener listener;
    final int progress;
    ProgressTask(UpdateCheckListener listener,int progress){
        this.listener = listener;
        this.progress = progress;
    }
    @Override
    public void run() {
        listener.activity.updateProgress(progress);
    }
}
