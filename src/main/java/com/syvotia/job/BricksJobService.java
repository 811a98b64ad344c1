/*
 * Runs the job that JobScheduleHelper schedules. For the base job id it hands a ConfigFetchTask to
 * the thread pool. That task checks availability, loads module config, and ends the job with
 * jobFinished through its callback chain. The job stays active from onStartJob until that
 * jobFinished call.
 */
package com.syvotia.job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvotia.common.utils.BLog;
import com.syvotia.common.utils.ThreadPoolUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BricksJobService extends JobService {

    private static final String TAG = "BricksJobService";

    @Override
    public void onCreate() {
        super.onCreate();
        BLog.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLog.d(TAG, "onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        BLog.d(TAG, "onStartJob, params=" + params);

        final int jobId = params.getJobId();
        // Only the base id starts any work here.
        switch (jobId) {
            case JobScheduleHelper.DEFAULT_JOB_ID:
                // The work runs off the main thread. The service and params travel down the
                // callback chain so its last step can end this job.
                ThreadPoolUtils.execute(0, new ConfigFetchTask(BricksJobService.this, params));
                break;
        }

        // Return true to continue using the wake lock until explicitly calling jobFinished
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        BLog.d(TAG, "onStopJob, params=" + params);

        // Return true so the job is rescheduled
        return true;
    }
}
