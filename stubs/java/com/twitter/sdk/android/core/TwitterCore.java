// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Holds the session manager and the API clients: one per user session, and one for guests. */
public class TwitterCore {
    private static TwitterCore sInstance;

    private final SessionManager mSessionManager;
    private final Map<TwitterSession, TwitterApiClient> mApiClients = new HashMap<>();
    private TwitterApiClient mGuestClient;

    private TwitterCore(SessionManager sessionManager) {
        mSessionManager = sessionManager;
    }

    static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new TwitterCore(new SessionManager(context));
        }
    }

    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Twitter.initialize must be called first");
        }
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    public synchronized void addApiClient(TwitterSession session, TwitterApiClient client) {
        mApiClients.put(session, client);
    }

    public synchronized void addGuestApiClient(TwitterApiClient client) {
        mGuestClient = client;
    }

    public synchronized TwitterApiClient getApiClient(TwitterSession session) {
        TwitterApiClient client = mApiClients.get(session);
        if (client == null) {
            client = new TwitterApiClient(session, new OkHttpClient());
            mApiClients.put(session, client);
        }
        return client;
    }

    /**
     * This always returns the guest client, where Twitter Kit's no-argument getApiClient returns
     * the active session's client when someone is signed in.
     */
    public synchronized TwitterApiClient getApiClient() {
        if (mGuestClient == null) {
            mGuestClient = new TwitterApiClient(new OkHttpClient());
        }
        return mGuestClient;
    }
}
