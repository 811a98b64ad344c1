/*
 * Runnable that starts the job's work chain by asking SystemAvailChecker for availability with the
 * application context. A ConfigLoadCallback that holds this task's service and params receives the
 * answer.
 */
package com.syvotia.job;

import android.app.job.JobParameters;

import com.syvotia.config.SystemAvailChecker;

class ConfigFetchTask implements Runnable {
    final BricksJobService service;
    final JobParameters params;

    ConfigFetchTask(BricksJobService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        SystemAvailChecker.checkAvailability(service.getApplicationContext(), new ConfigLoadCallback(this));
    }
}
