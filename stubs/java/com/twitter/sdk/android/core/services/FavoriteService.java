// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Favourite endpoints of the Twitter API 1.1; a null argument leaves its parameter out. */
public interface FavoriteService {

    @FormUrlEncoded
    @POST("1.1/favorites/create.json")
    Call<Tweet> create(@Field("id") Long id, @Field("include_entities") Boolean includeEntities);

    @FormUrlEncoded
    @POST("1.1/favorites/destroy.json")
    Call<Tweet> destroy(@Field("id") Long id, @Field("include_entities") Boolean includeEntities);
}
