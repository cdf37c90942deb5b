// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import retrofit2.Response;

/** The API answered with an HTTP error status. */
public class TwitterApiException extends TwitterException {
    private final int mStatusCode;

    public TwitterApiException(Response response) {
        super("HTTP " + response.code() + " " + response.message());
        mStatusCode = response.code();
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
