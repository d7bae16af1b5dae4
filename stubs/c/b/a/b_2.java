// Stand-in for JobSchedulerCompat's JobParameters (obfuscated c.b.a.b_2), which no registry here serves; hands on to android.app.job.JobParameters.
package c.b.a;

import android.app.job.JobParameters;

/**
 * The parameters of a running job.
 */
public final class b_2 {
    private final JobParameters parameters;

    b_2(JobParameters parameters) {
        this.parameters = parameters;
    }

    /** getExtras */
    public e_2 a() {
        return new e_2(parameters.getExtras());
    }
}
