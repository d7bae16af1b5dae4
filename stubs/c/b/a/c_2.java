// Stand-in for JobSchedulerCompat's JobScheduler (obfuscated c.b.a.c_2), which no registry here serves; hands on to android.app.job.JobScheduler.
package c.b.a;

import android.app.job.JobScheduler;
import android.content.Context;

/**
 * Schedules and cancels jobs through the framework JobScheduler. Member names are the callers':
 * c get, m schedule, b cancel.
 */
public final class c_2 {
    private final JobScheduler scheduler;

    private c_2(JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** get */
    public static c_2 c(Context context) {
        return new c_2((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    /** schedule: JobScheduler.RESULT_SUCCESS (1) or RESULT_FAILURE (0) */
    public int m(a_2 job) {
        return scheduler.schedule(job.jobInfo);
    }

    /** cancel */
    public void b(int jobId) {
        scheduler.cancel(jobId);
    }
}
