/*
 * Declares Retrofit calls that take a full URL chosen at runtime from the app config.
 * getVideoConfig also sends the app version and the advertising ID with its opt-out flag as query
 * parameters.
 */
package au.com.raltalin.sports.domain.repository.content

import au.com.raltalin.mobile.domain.model.stream.StreamResponse
import au.com.raltalin.mobile.domain.model.video.VideoResponse

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ContentApi {
    @GET
    fun loadVideos(@Url url: String): Observable<VideoResponse>

    @GET
    fun getVideoStream(@Url url: String): Observable<StreamResponse>

    @GET
    fun getVideoConfig(
        @Url url: String,
        @Query("version") version: String,
        @Query("deviceadid") deviceadid: String,
        @Query("deviceadidoptout") deviceadidoptout: String
    ): Observable<JsonObject>
}
