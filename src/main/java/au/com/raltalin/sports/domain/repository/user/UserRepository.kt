/*
 * Wraps UserApi for the presentation layer, unwrapping the newsletter response envelopes and
 * building the login-status URL from the current config. Logout does not touch the network and
 * only removes the stored account through Accounts.
 */
package au.com.raltalin.sports.domain.repository.user

import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.LoginStatusResponse
import au.com.raltalin.sports.domain.models.newsletter.Subscribe
import au.com.raltalin.sports.domain.models.newsletter.SubscribeResponse
import au.com.raltalin.sports.domain.models.newsletter.Subscriptions
import au.com.raltalin.sports.domain.models.newsletter.SubscriptionsResponse
import au.com.raltalin.sports.domain.models.profile.UserInfo
import au.com.raltalin.sports.domain.repository.Repository
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import io.reactivex.Observable

class UserRepository(private val mRepository: ConfigRepository, private val mUserApi: UserApi, private val mAccounts: Accounts) : Repository() {

    fun getUserInfo(): Observable<UserInfo> {
        return mUserApi.getUser()
    }

    fun getLoginStatus(): Observable<LoginStatusResponse> {
        // The base URL is read from config on each call, so a config change takes effect on the
        // next request without rebuilding the repository.
        val url = mRepository.config.baseUrl + "/api/v3/member/loginstatus?context=twg&device=android"
        return mUserApi.getLoginStatus(url)
    }

    fun getSubscriptions(): Observable<Subscriptions> {
        return mUserApi.getSubscriptions().map(SubscriptionsResponse::subscriptions)
    }

    fun subscribe(source: String): Observable<Subscribe> {
        // Context, id and device are fixed here, so callers only choose the source.
        return mUserApi.subscribe("twg", "TWG", source, "android").map(SubscribeResponse::subscribe)
    }

    fun logout(): Observable<Boolean> {
        return mAccounts.removeAccount()
    }
}
