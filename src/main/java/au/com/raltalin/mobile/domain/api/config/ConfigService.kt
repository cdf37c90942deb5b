/*
 * Retrofit declaration of the config endpoint; the leading slash resolves against the host root,
 * and Kotlin callers that omit device send "android".
 */
package au.com.raltalin.mobile.domain.api.config

import au.com.raltalin.mobile.domain.model.config.AppConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigService {

  @GET("/api/v3/video_config/get")
  fun getAppConfig(@Query("context") context: String,
                   @Query("device") device: String = "android"): Call<AppConfig>

}
