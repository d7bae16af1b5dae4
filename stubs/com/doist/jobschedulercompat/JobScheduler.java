// Stand-in for JobSchedulerCompat's JobScheduler, which no registry here serves; hands on to android.app.job.JobScheduler.
package com.doist.jobschedulercompat;

import android.content.Context;

/**
 * Schedules and cancels jobs through the framework JobScheduler.
 */
public final class JobScheduler {
    private final android.app.job.JobScheduler scheduler;

    private JobScheduler(android.app.job.JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static JobScheduler get(Context context) {
        // Always uses the framework scheduler (API 21 and up); the library picks other backends on
        // older devices.
        return new JobScheduler((android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    /** JobScheduler.RESULT_SUCCESS (1) or RESULT_FAILURE (0) */
    public int schedule(JobInfo job) {
        return scheduler.schedule(job.jobInfo);
    }

    public void cancel(int jobId) {
        scheduler.cancel(jobId);
    }
}
