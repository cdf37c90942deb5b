/*
 * Answers whether dispatch is ruled out by a network restriction, using the system
 * ConnectivityManager fetched once at construction.
 */
package com.altetra.insight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altetra.insight.policy.NetworkRestriction;

/**
 * Tells whether the current network is ruled out by a NetworkRestriction.
 */

class NetworkAssistant {

    private final ConnectivityManager connectivityManager;

    NetworkAssistant(Context context) {
        this.connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    boolean isRestricted(NetworkRestriction restriction) {
        // Any restriction other than WIFI_ONLY never restricts, so connectivity is not even
        // checked.
        if (restriction != NetworkRestriction.WIFI_ONLY) {
            return false;
        }
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // No active network counts as restricted, as does any network type other than Wi-Fi, such
        // as mobile data.
        return network == null || network.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
