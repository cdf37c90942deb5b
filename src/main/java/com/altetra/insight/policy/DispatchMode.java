package com.altetra.insight.policy;

/**
 * How stored events reach the Altetra Insight backend.
 */

public enum DispatchMode {

    /**
     * Every tracked event requests a dispatch right away.
     */
    ONLINE,

    /**
     * Events are only stored; they go out with the periodic dispatch or when AltetraInsight.dispatch
     * is called.
     */
    OFFLINE
}
