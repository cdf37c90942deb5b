/*
 * Declares Retrofit GET calls for the feed, each taking its full address through @Url rather than
 * a fixed path and emitting the decoded body as an RxJava Observable.
 */
package au.com.raltalin.sports.domain.repository.feed

import au.com.raltalin.mobile.domain.model.story.StoriesResponse
import au.com.raltalin.mobile.domain.model.story.StoryResponse
import au.com.raltalin.mobile.domain.model.story.TopicResponse
import au.com.raltalin.mobile.domain.model.video.VideoResponse
import au.com.raltalin.sports.domain.models.banner.TxBannerResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {
  /**
   * Sends page and limit as query parameters appended to the given address.
   */
  @GET
  fun getTopics(
      @Url url: String,
      @Query("page") paging: Int,
      @Query("limit") limit: Int
  ): Observable<TopicResponse>

  @GET
  fun getTxBanner(@Url url: String): Observable<Map<String, TxBannerResponse>>

  /**
   * The caller supplies the Cache-Control header value for each request.
   */
  @GET
  fun getArticle(
      @Url url: String,
      @Header("Cache-Control") header: String
  ): Observable<StoryResponse>

  @GET
  fun getStories(@Url url: String): Observable<StoriesResponse>

  @GET
  fun getVideos(@Url url: String): Observable<VideoResponse>
}
