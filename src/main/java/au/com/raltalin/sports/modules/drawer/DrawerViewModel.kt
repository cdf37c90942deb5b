/*
 * Backs the navigation drawer. Each of the four loader methods starts a new repository stream
 * through the base class's subscribe and returns a fresh LiveData that receives its result, so
 * every call creates a new subscription. The view model also observes Storage between subscribe()
 * and unsubscribe(). Each changed storage key is matched against user-scoped prefixes and
 * published through the team, league or live fields. The user id is read from UserSession on every
 * change rather than cached.
 */
package au.com.raltalin.sports.modules.drawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.profile.Profile
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.opta.OptaRepository
import au.com.raltalin.sports.domain.repository.user.UserRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel

import io.reactivex.Scheduler

import timber.log.Timber

class DrawerViewModel(
    private val mStorage: Storage,
    private val mUserSession: UserSession,
    private val mUserRepository: UserRepository,
    private val mOptaRepository: OptaRepository,
    private val mConfigRepository: ConfigRepository,
    contentRepository: ContentRepository,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(contentRepository, ioScheduler, uiScheduler), Storage.Observer {

    /**
     * Receives what is left of a changed team key once the user-scoped prefix is removed. Like the
     * two fields below, it is created lazily on first access.
     */
    val team: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val league: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Only signals that a live-stream key changed; the value posted is always an empty string.
     */
    val live: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * On error the failure is logged and null is posted, so observers see null both for a failed
     * call and for a missing profile.
     */
    fun getProfile(): LiveData<Profile?> {
        val observable = mUserRepository.getUserInfo()
        val result = MutableLiveData<Profile?>()
        subscribe(observable, {
            result.value = it.profile
        }, {
            Timber.d(it)
            result.value = null
        })
        return result
    }

    fun getMemberId(): LiveData<String?> {
        // The safe-call chain maps a login status with no response or no member id to null instead
        // of failing.
        val observable = mUserRepository.getLoginStatus().map { it.loginstatus?.response?.memberId }
        val result = MutableLiveData<String?>()
        subscribe(observable, result)
        return result
    }

    fun getSignout(): LiveData<Boolean> {
        val observable = mUserRepository.logout()
        val result = MutableLiveData<Boolean>()
        subscribe(observable, result)
        return result
    }

    fun loadTeams(leagueId: Int): LiveData<List<Team>> {
        // The competition-teams URL is built from the config template for the given league id
        // before the request is made.
        val observable = mOptaRepository.getCompetitionTeams(mConfigRepository.template.getCompTeamsUrl(leagueId))
        val result = MutableLiveData<List<Team>>()
        subscribe(observable, result)
        return result
    }

    /**
     * Must be paired with unsubscribe. Until then Storage holds a reference to this view model and
     * onStorageChange keeps firing.
     */
    fun subscribe() {
        mStorage.addObserver(this)
    }

    fun unsubscribe() {
        mStorage.removeObserver(this)
    }

    /**
     * Keys are checked in order, so a key matching the teams prefix never reaches the leagues
     * branch, and keys matching none of the three patterns are ignored. Example: with userId 42,
     * the key "42au.com.raltalin.twg.teams.17" posts "17" to team. Assigning LiveData.value
     * requires the main thread, so this callback must run on it.
     */
    override fun onStorageChange(storage: Storage, key: String) {
        val userId = mUserSession.userId
        when {
            key.contains("${userId}au.com.raltalin.twg.teams.") -> {
                team.value = key.replace("${userId}au.com.raltalin.twg.teams.", "")
            }
            key.contains("${userId}au.com.raltalin.twg.leagues.") -> {
                league.value = key.replace("${userId}au.com.raltalin.twg.leagues.", "")
            }
            // Unlike the two checks above, this match is not scoped to the user id.
            key.contains("sbs_alert_live_stream") -> {
                live.value = ""
            }
        }
    }

}
