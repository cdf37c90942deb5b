// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import android.content.Context;

/** Entry point: sets up the TwitterCore singleton that the app reads afterwards. */
public final class Twitter {
    private Twitter() {
    }

    public static void initialize(Context context) {
        TwitterCore.initialize(context.getApplicationContext());
    }
}
