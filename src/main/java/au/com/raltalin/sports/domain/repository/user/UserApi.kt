/*
 * Declares the Retrofit endpoints for member profile, login status and newsletter calls, each
 * returning an RxJava Observable. Relative paths resolve against the Retrofit base URL.
 */
package au.com.raltalin.sports.domain.repository.user

import au.com.raltalin.sports.domain.models.LoginStatusResponse
import au.com.raltalin.sports.domain.models.newsletter.SubscribeResponse
import au.com.raltalin.sports.domain.models.newsletter.SubscriptionsResponse
import au.com.raltalin.sports.domain.models.profile.UserInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi {

    @GET("api/v3/member/profiledisplay")
    fun getUser(): Observable<UserInfo>

    @GET("api/v3/newsletter/subscriptions")
    fun getSubscriptions(): Observable<SubscriptionsResponse>

    @GET
    fun getLoginStatus(@Url url: String): Observable<LoginStatusResponse>

    /**
     * All four values go on the query string of the POST rather than in a body.
     */
    @POST("api/v3/newsletter/subscribe")
    fun subscribe(
        @Query("context") context: String,
        @Query("id") id: String,
        @Query("source") source: String,
        @Query("device") device: String
    ): Observable<SubscribeResponse>
}
