// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/** A Retrofit callback that reports a 2xx answer as success and anything else as failure. */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            failure(new TwitterApiException(response));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException("Request failed: " + t.getMessage(), t));
    }
}
