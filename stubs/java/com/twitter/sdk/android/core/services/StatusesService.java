// Stand-in for Twitter Kit (not served by any registry): only what the app calls. See README.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Statuses endpoints of the Twitter API 1.1; a null argument leaves its parameter out. */
public interface StatusesService {

    @GET("1.1/statuses/user_timeline.json")
    Call<List<Tweet>> userTimeline(@Query("user_id") Long userId,
                                   @Query("screen_name") String screenName,
                                   @Query("count") Integer count,
                                   @Query("since_id") Long sinceId,
                                   @Query("max_id") Long maxId,
                                   @Query("trim_user") Boolean trimUser,
                                   @Query("exclude_replies") Boolean excludeReplies,
                                   @Query("contributor_details") Boolean contributeDetails,
                                   @Query("include_rts") Boolean includeRetweets);

    /**
     * This takes only the id, where Twitter Kit's show also takes trim_user, include_my_retweet
     * and include_entities.
     */
    @GET("1.1/statuses/show.json")
    Call<Tweet> show(@Query("id") Long id);

    @FormUrlEncoded
    @POST("1.1/statuses/retweet/{id}.json")
    Call<Tweet> retweet(@Path("id") Long id, @Field("trim_user") Boolean trimUser);

    @FormUrlEncoded
    @POST("1.1/statuses/unretweet/{id}.json")
    Call<Tweet> unretweet(@Path("id") Long id, @Field("trim_user") Boolean trimUser);
}
