// Stand-in for firebase-jobdispatcher's GooglePlayDriver (not served): books each Job with the
// platform JobScheduler, which starts the Job's JobService when the trigger window and constraints
// are met.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class GooglePlayDriver implements Driver {

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public int schedule(Job job) {
        // The tag's hash serves as the platform job id, so scheduling and cancelling by tag use
        // the same id. The library's driver hands jobs to Google Play services rather than to
        // JobScheduler.
        int id = job.getTag().hashCode();
        if (!job.shouldReplaceCurrent() && scheduler().getPendingJob(id) != null)
            return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobParameters.EXTRA_TAG, job.getTag());
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(mContext, job.getService()))
                .setExtras(extras)
                .setBackoffCriteria(job.getRetryStrategy().initialBackoffSeconds * 1000L,
                        job.getRetryStrategy().policy);
        Trigger.ExecutionWindow window = job.getTrigger();
        if (job.isRecurring()) {
            builder.setPeriodic(window.end * 1000L);
        } else {
            builder.setMinimumLatency(window.start * 1000L).setOverrideDeadline(window.end * 1000L);
        }
        for (int constraint : job.getConstraints()) {
            if (constraint == Constraint.ON_ANY_NETWORK) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        return scheduler().schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    @Override
    public int cancel(String tag) {
        scheduler().cancel(tag.hashCode());
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
