// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.FavoriteService;
import com.twitter.sdk.android.core.services.StatusesService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services against the API at the Java system property sports.twitter_api_url
 * (Twitter API 1.1 paths below it). A session's client sends its access token with each request.
 */
public class TwitterApiClient {
    private final Retrofit mRetrofit;
    private StatusesService mStatusesService;
    private FavoriteService mFavoriteService;

    public TwitterApiClient(TwitterSession session, OkHttpClient client) {
        final String token = session.getAuthToken().token;
        mRetrofit = build(client.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "OAuth oauth_token=\"" + token + "\"").build()))
                .build());
    }

    public TwitterApiClient(OkHttpClient client) {
        mRetrofit = build(client);
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sports.twitter_api_url", "https://api.twitter.com/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public synchronized StatusesService getStatusesService() {
        if (mStatusesService == null) {
            mStatusesService = mRetrofit.create(StatusesService.class);
        }
        return mStatusesService;
    }

    public synchronized FavoriteService getFavoriteService() {
        if (mFavoriteService == null) {
            mFavoriteService = mRetrofit.create(FavoriteService.class);
        }
        return mFavoriteService;
    }
}
