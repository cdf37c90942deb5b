// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the signed-in session, in memory and in preferences, so that it outlives a restart. */
public class SessionManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";

    private final SharedPreferences mPreferences;
    private TwitterSession mActiveSession;

    SessionManager(Context context) {
        mPreferences = context.getSharedPreferences("twitter_session", Context.MODE_PRIVATE);
        String token = mPreferences.getString(KEY_TOKEN, null);
        if (token != null) {
            mActiveSession = new TwitterSession(
                    new TwitterAuthToken(token, mPreferences.getString(KEY_SECRET, "")),
                    mPreferences.getLong(KEY_USER_ID, 0), mPreferences.getString(KEY_USER_NAME, ""));
        }
    }

    public synchronized TwitterSession getActiveSession() {
        return mActiveSession;
    }

    public synchronized void setActiveSession(TwitterSession session) {
        // A null session clears the stored one in this stub, where Twitter Kit throws
        // IllegalArgumentException.
        if (session == null) {
            clearActiveSession();
            return;
        }
        mActiveSession = session;
        mPreferences.edit()
                .putString(KEY_TOKEN, session.getAuthToken().token)
                .putString(KEY_SECRET, session.getAuthToken().secret)
                .putLong(KEY_USER_ID, session.getUserId())
                .putString(KEY_USER_NAME, session.getUserName())
                .apply();
    }

    public synchronized void clearActiveSession() {
        mActiveSession = null;
        mPreferences.edit().clear().apply();
    }
}
