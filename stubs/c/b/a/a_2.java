// Stand-in for JobSchedulerCompat's JobInfo (obfuscated c.b.a.a_2), which no registry here serves; hands on to android.app.job.JobInfo.
package c.b.a;

import android.app.job.JobInfo;
import android.content.ComponentName;

/**
 * A job to schedule: the framework JobInfo for the given job service component.
 */
public final class a_2 {
    final JobInfo jobInfo;

    private a_2(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    /**
     * Builder. Member names are the callers': e setMinimumLatency, f setOverrideDeadline,
     * i setRequiredNetworkType, d setExtras, b build.
     */
    public static final class b_2 {
        private final JobInfo.Builder builder;

        public b_2(int jobId, ComponentName jobService) {
            builder = new JobInfo.Builder(jobId, jobService);
        }

        /** setMinimumLatency */
        public b_2 e(long minLatencyMillis) {
            builder.setMinimumLatency(minLatencyMillis);
            return this;
        }

        /** setOverrideDeadline */
        public b_2 f(long maxExecutionDelayMillis) {
            builder.setOverrideDeadline(maxExecutionDelayMillis);
            return this;
        }

        /** setRequiredNetworkType (0: none) */
        public b_2 i(int networkType) {
            builder.setRequiredNetworkType(networkType);
            return this;
        }

        /** setExtras */
        public b_2 d(e_2 extras) {
            builder.setExtras(extras.bundle);
            return this;
        }

        /** build */
        public a_2 b() {
            return new a_2(builder.build());
        }
    }
}
