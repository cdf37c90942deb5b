package com.altetra.insight.policy;

/**
 * Which network events may be dispatched on.
 */

public enum NetworkRestriction {

    /**
     * Any network.
     */
    NONE,

    /**
     * Wi-Fi only: no dispatch is requested on mobile data or without a network.
     */
    WIFI_ONLY
}
