// Stand-in for JobSchedulerCompat's JobService, which no registry here serves; hands on to android.app.job.JobService.
package com.doist.jobschedulercompat;

/**
 * A framework job service (so the manifest declares its subclass as one) whose start and stop go to the
 * subclass's onStartJob and onStopJob for this library's JobParameters.
 */
public abstract class JobService extends android.app.job.JobService {

    /** true if the job goes on in the background. */
    public abstract boolean onStartJob(JobParameters params);

    /** true to have the job rescheduled. */
    public abstract boolean onStopJob(JobParameters params);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }
}
