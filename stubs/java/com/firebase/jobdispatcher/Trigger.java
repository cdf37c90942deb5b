// Stand-in for firebase-jobdispatcher's Trigger (not served): the window, in seconds from now, in
// which a job may run.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static ExecutionWindow executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart)
            throw new IllegalArgumentException("Invalid window: " + windowStart + ".." + windowEnd);
        return new ExecutionWindow(windowStart, windowEnd);
    }

    public static final class ExecutionWindow {
        public final int start;
        public final int end;

        ExecutionWindow(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
