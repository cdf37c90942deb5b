// Stand-in for firebase-jobdispatcher's Constraint (not served): conditions a job waits for.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
