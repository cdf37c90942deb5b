// Stand-in for firebase-jobdispatcher's JobParameters (not served): the running job, as the
// platform JobScheduler handed it over.
package com.firebase.jobdispatcher;

public final class JobParameters {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    final android.app.job.JobParameters platform;

    JobParameters(android.app.job.JobParameters platform) {
        this.platform = platform;
    }

    public String getTag() {
        return platform.getExtras().getString(EXTRA_TAG);
    }
}
