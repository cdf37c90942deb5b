/*
 * Exposes a notification on/off flag as LiveData for a team or league. The flag is read from
 * Storage under a derived key and refreshed when storage reports a change to that key. subscribe
 * and unsubscribe attach and detach this storage observer.
 */
package au.com.raltalin.sports.modules.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class MainViewModel(private val mStorage: Storage,
                    private val mAlertManager: AlertManager,
                    contentRepository: ContentRepository?,
                    ioScheduler: Scheduler,
                    uiScheduler: Scheduler) : ViewModel(contentRepository, ioScheduler, uiScheduler), Storage.Observer {

    var id: String = ""
        private set
    /**
     * Built on first access, using whatever id is current then; postValue delivers the stored flag
     * asynchronously.
     */
    private val mNotification: MutableLiveData<Boolean> by lazy {
        val liveData = MutableLiveData<Boolean>()
        liveData.postValue(mStorage[id, false])
        liveData
    }

    // The storage key is the team's alert key, falling back to the league id.
    fun getNotification(team: Team?, league: League?): LiveData<Boolean>? {
        // Team 7 gives getTeamKey("7"); no team but league 12 gives "12"; neither gives an empty
        // id.
        id = (team?.let { mAlertManager.getTeamKey("${it.id}") } ?: league?.id?.toString()).orEmpty()
        // A blank id yields null, so callers get no LiveData to observe.
        return if (id.isNotBlank()) mNotification else null
    }

    fun subscribe() {
        mStorage.addObserver(this)
    }

    fun unsubscribe() {
        mStorage.removeObserver(this)
    }

    override fun onStorageChange(storage: Storage, key: String) {
        // Keys match ignoring case; setting value directly expects the main thread.
        if (key.equals(id, true)) {
            mNotification.value = storage[id, false]
        }
    }
}
