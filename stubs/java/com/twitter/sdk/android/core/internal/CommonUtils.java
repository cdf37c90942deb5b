// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core.internal;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The app's string resource with the given name, or defaultValue when there is none. */
    public static String getStringResourceValue(Context context, String key, String defaultValue) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }
}
