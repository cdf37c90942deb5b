/*
 * Declares the Retrofit endpoint that fetches the remote app configuration.
 */
package au.com.raltalin.sports.domain.repository.config

import au.com.raltalin.mobile.domain.model.config.AppConfig

import io.reactivex.Observable

import retrofit2.http.GET

interface ConfigApi {
    @GET("video_config/get?context=twg&device=android")
    fun loadAppConfig(): Observable<AppConfig>
}
