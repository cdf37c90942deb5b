// Stand-in for firebase-jobdispatcher (not served): the part that hands jobs to a scheduler.
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);

    int cancel(String tag);
}
