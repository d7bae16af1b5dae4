// Stand-in for JobSchedulerCompat's JobService (obfuscated c.b.a.d_2), which no registry here serves; hands on to android.app.job.JobService.
package c.b.a;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * A framework job service (so the manifest declares its subclass as one) whose start and stop go to the
 * subclass's a (onStartJob) and b (onStopJob).
 */
public abstract class d_2 extends JobService {

    /** onStartJob: true if the job goes on in the background. */
    public abstract boolean a(b_2 params);

    /** onStopJob: true to have the job rescheduled. */
    public abstract boolean b(b_2 params);

    @Override
    public final boolean onStartJob(JobParameters params) {
        return a(new b_2(params));
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return b(new b_2(params));
    }
}
