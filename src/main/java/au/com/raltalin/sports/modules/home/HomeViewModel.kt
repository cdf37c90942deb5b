/*
 * View model for the home screen. It schedules a background sync job when constructed and cancels
 * it on release. It exposes single-use LiveData loads for the app version config and for an
 * article, fed through the base class subscribe. A recreate flag starts true and is cleared on its
 * first read, letting the delegate tell a freshly built view model from a reused one. Remote
 * toggles are copied into storage.
 */
package au.com.raltalin.sports.modules.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.config.AppVersion
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.mobile.sdk.utils.AppStatus
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.content.ContentRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import au.com.raltalin.sports.utils.AppUtils
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import io.reactivex.Scheduler
import java.util.Locale
import java.util.concurrent.TimeUnit
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.domain.repository.toggle.ToggleRepository
import timber.log.Timber

/**
 * Our Home View Model
 */
class HomeViewModel(
        private val mAppStatus: AppStatus,
        private val mFeedRepository: FeedRepository,
        private val mJobDispatcher: FirebaseJobDispatcher,
        private val mConfigRepository: ConfigRepository,
        contentRepository: ContentRepository?,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        private val mToggleRepository: ToggleRepository? = null,
        private val mStorage: Storage? = null
): ViewModel(contentRepository, ioScheduler, uiScheduler) {
    private var recreateFlag: Boolean = false

    val appVersion: LiveData<AppVersion?>
        get() {
            // Every access builds a new LiveData and starts a new config load, so callers should
            // read it once per observation.
            val ld = MutableLiveData<AppVersion?>()
            // The load fails if the config takes longer than three seconds.
            val observable = mConfigRepository.loadConfig()
                    .timeout(3, TimeUnit.SECONDS)
                    .map { it.updateInfo?.version }
            subscribe(observable, ld)
            return ld
        }

    val recreate: Boolean
        get() {
            // Read-and-clear: only the first caller after construction sees true.
            val recreate = recreateFlag
            recreateFlag = false
            return recreate
        }

    val coldStart: Boolean
        get() = mAppStatus.getColdStart()

    init {
        try {
            // A scheduling failure is logged at debug level and swallowed, so construction still
            // completes.
            AppUtils.scheduleSync(mJobDispatcher)
        } catch (e: Exception) {
            Timber.d(e)
        }
        recreateFlag = true
    }

    override fun onRelease() {
        super.onRelease()
        // Cancels the sync scheduled in init.
        AppUtils.cancelSync(mJobDispatcher)
    }

    fun getArticle(link: String): LiveData<Story> {
        val ld = MutableLiveData<Story>()
        // The article is requested with the configured article template.
        subscribe(mFeedRepository.getArticle(link, mConfigRepository.template.articleTemplate), ld)
        return ld
    }

    /**
     * Stores each remote toggle's state under its upper-cased name, where ToggleItem.Entry reads it.
     */
    fun syncToggles() {
        // Without a toggle repository no load is made, and without storage the writes do nothing.
        mToggleRepository ?: return
        subscribe(mToggleRepository.loadToggles(), { toggles ->
            toggles.forEach { mStorage?.set(it.name.uppercase(Locale.ENGLISH), it.enabled) }
        })
    }
}
