// Stand-in for JobSchedulerCompat's JobInfo, which no registry here serves; hands on to android.app.job.JobInfo.
package com.doist.jobschedulercompat;

import android.content.ComponentName;

/**
 * A job to schedule: the framework JobInfo for the given job service component.
 */
public final class JobInfo {
    public static final int NETWORK_TYPE_NONE = android.app.job.JobInfo.NETWORK_TYPE_NONE;

    final android.app.job.JobInfo jobInfo;

    private JobInfo(android.app.job.JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public static final class Builder {
        private final android.app.job.JobInfo.Builder builder;

        public Builder(int jobId, ComponentName jobService) {
            builder = new android.app.job.JobInfo.Builder(jobId, jobService);
        }

        public Builder setMinimumLatency(long minLatencyMillis) {
            builder.setMinimumLatency(minLatencyMillis);
            return this;
        }

        public Builder setOverrideDeadline(long maxExecutionDelayMillis) {
            builder.setOverrideDeadline(maxExecutionDelayMillis);
            return this;
        }

        public Builder setRequiredNetworkType(int networkType) {
            builder.setRequiredNetworkType(networkType);
            return this;
        }

        public Builder setExtras(PersistableBundle extras) {
            builder.setExtras(extras.bundle);
            return this;
        }

        public JobInfo build() {
            return new JobInfo(builder.build());
        }
    }
}
