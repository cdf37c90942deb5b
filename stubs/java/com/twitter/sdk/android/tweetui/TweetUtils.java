// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

public final class TweetUtils {
    private TweetUtils() {
    }

    /** Loads one tweet by id (statuses/show), as the signed-in user when there is one. */
    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        TwitterCore core = TwitterCore.getInstance();
        TwitterSession session = core.getSessionManager().getActiveSession();
        (session != null ? core.getApiClient(session) : core.getApiClient())
                .getStatusesService().show(tweetId).enqueue(callback);
    }
}
