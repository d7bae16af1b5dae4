// Stand-in for JobSchedulerCompat's JobParameters, which no registry here serves; hands on to android.app.job.JobParameters.
package com.doist.jobschedulercompat;

/**
 * The parameters of a running job.
 */
public final class JobParameters {
    private final android.app.job.JobParameters parameters;

    JobParameters(android.app.job.JobParameters parameters) {
        this.parameters = parameters;
    }

    public PersistableBundle getExtras() {
        return new PersistableBundle(parameters.getExtras());
    }
}
