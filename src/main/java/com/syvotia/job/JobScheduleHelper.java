/*
 * Registers and cancels JobScheduler jobs that run BricksJobService. On devices below Lollipop,
 * both calls do nothing.
 */
package com.syvotia.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.syvotia.common.utils.BLog;

public class JobScheduleHelper {
    private static final String TAG = "JobServiceHelper";

    /**
     * BricksJobService only dispatches work for this exact id, not for ids derived through
     * toJobId.
     */
    public static final int DEFAULT_JOB_ID = 33000;//基础ID

    /**
     * Offsets the base id, e.g. index 2 gives 33002.
     */
    public static synchronized int toJobId(int jobIdIndex) {
        return DEFAULT_JOB_ID + jobIdIndex;
    }

    public static void schedule(Context context, int jobId) {
        BLog.d(TAG, "JobServiceHelper.schedule()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            // JobScheduler replaces an existing job that has the same id, so calling schedule
            // again does not stack copies.
            final JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, BricksJobService.class));

            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // The period is 1,800,000 / 2 = 900,000 ms, i.e. every 15 minutes, and the job runs
            // only when some network connection is present.
            builder.setPeriodic(1800_000L / 2);

            mJobScheduler.schedule(builder.build());
        }
    }

    public static void cancel2(Context context, int jobId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            mJobScheduler.cancel(jobId);
        }
    }
}
