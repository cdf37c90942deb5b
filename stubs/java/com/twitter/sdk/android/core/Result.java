// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import retrofit2.Response;

/** The parsed body of a successful call, with the HTTP response it came from. */
public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
