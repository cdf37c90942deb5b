/*
 * Supplies the live screen's data as LiveData. Each read of videos or subscriptions, and each
 * subNewsletter call, starts a new repository request through the base subscribe helper and
 * returns a new LiveData for it. The alert flag sits in status, which is seeded from storage. It
 * is then updated when this object, registered as a storage observer between subscribe and
 * unsubscribe, sees that key change.
 */
package au.com.raltalin.sports.modules.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.domain.models.newsletter.Subscribe
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.user.UserRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class LiveViewModel(
    private val mStorage: Storage,
    private val mUserRepository: UserRepository,
    private val mContentRepository: ContentRepository,
    ioScheduler : Scheduler,
    uiScheduler : Scheduler
) : ViewModel(mContentRepository, ioScheduler, uiScheduler), Storage.Observer {

    override fun onStorageChange(storage: Storage, key: String) {
        // The key is matched ignoring case, and changes to other keys are ignored.
        if (key.equals("sbs_alert_live_stream", true)) {
            mStatus.postValue(mStorage.get(key, false))
        }
    }

    fun subscribe() {
        mStorage.addObserver(this)
    }

    fun unsubscribe() {
        mStorage.removeObserver(this)
    }

    private val mStatus : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            // Seeded with postValue, so the first value is delivered on the main thread and is not
            // there when the LiveData is created.
            postValue(mStorage.get("sbs_alert_live_stream", false))
        }
    }

    val status : LiveData<Boolean>
        get() = mStatus

    internal val videos : LiveData<List<VideoFeed>>
        get() {
            val liveData = MutableLiveData<List<VideoFeed>>()

            subscribe(mContentRepository.getLiveStream(),
                liveData)

            return liveData
        }

    val subscriptions : LiveData<Boolean?>
        get() {
            val liveData = MutableLiveData<Boolean?>()

            subscribe(mUserRepository.getSubscriptions(),
                {liveData.value = it.isOptIn("TWG")},
                {liveData.value = null})

            return liveData
        }

    fun subNewsletter(source : String) : LiveData<Subscribe> {
        val liveData = MutableLiveData<Subscribe>()

        subscribe(mUserRepository.subscribe(source), liveData)

        return liveData
    }
}
