/*
 * Exposes login state and two repository requests to the login screen: each request method creates
 * a fresh LiveData, hands it with the repository stream to the base class's subscribe, and returns
 * it for the caller to observe.
 */
package au.com.raltalin.sports.modules.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.LoginStatusResponse
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.user.UserRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

/**
 * The view model which acts as an orchestration of calls to a datasource.
 */
class LoginViewModel(
    private val mAccounts: Accounts,
    private val mUserRepository: UserRepository,
    contentRepository: ContentRepository?,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler) {

    /**
     * Read on every access, so it reflects accounts added later, including the one getLoginStatus
     * adds.
     */
    internal val hasLogin: Boolean
        get() = mAccounts.hasAccount()

    fun getLoginStatus(token: String): LiveData<LoginStatusResponse> {
        // The token is stored before the status request is built, so the account is kept whichever
        // way the request ends.
        mAccounts.addAccount(token)
        val liveData = MutableLiveData<LoginStatusResponse>()
        subscribe(mUserRepository.getLoginStatus(), liveData)
        return liveData
    }

    fun getLogout(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        subscribe(mUserRepository.logout(), liveData)
        return liveData
    }
}
