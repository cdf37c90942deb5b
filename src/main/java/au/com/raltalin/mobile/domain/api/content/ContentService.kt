/*
 * Retrofit declarations for the content endpoints. Methods that take @Url request whatever address
 * the caller supplies, either absolute or resolved against the configured base URL.
 */
package au.com.raltalin.mobile.domain.api.content

import au.com.raltalin.mobile.domain.model.epg.EpgResponse
import au.com.raltalin.mobile.domain.model.story.StoriesResponse
import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.mobile.domain.model.video.VideoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ContentService {

  /**
   * When Kotlin callers leave out device, the default adds device=android as a query parameter to
   * the given URL.
   */
  @GET
  fun getLiveInfo(@Url url: String,
                  @Query("device") device: String = "android"): Call<VideoResponse>

  @GET("/api/v3/video_stream")
  fun getStream(@Query("id") videoId: String,
                @Query("context") context: String,
                @Query("device") device: String = "android"): Call<StreamResponse>

  @GET
  fun getPrograms(@Url url: String): Call<EpgResponse>

  @GET
  fun getStories(@Url url: String): Call<StoriesResponse>

}
