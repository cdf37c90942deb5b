/*
 * Supplies the videos screen with data. It picks native and banner ad tags from the app config,
 * loads a league or featured video feed into LiveData, and polls a live banner once a minute until
 * cancelled. Each call creates a new LiveData that the base class subscribe fills, so callers must
 * observe the returned instance.
 */
package au.com.raltalin.sports.modules.videos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VideosViewModel(private val mConfigRepository: ConfigRepository,
                      private val mFeedRepository: FeedRepository,
                      ioScheduler: Scheduler, uiScheduler: Scheduler)
    : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Holds the handle of the running banner poll so that cancelBanner can dispose of it.
     */
    private var mBannerTask: Disposable? = null

    internal fun getAdsUnitId(leagueName: String?): String? {
        // A null or empty league name falls back to the home tag; both branches use the video
        // level.
        return if (!leagueName.isNullOrEmpty()) {
            AdsUtils.getLeagueNativeTag(mConfigRepository.config, leagueName, AdsUtils.Level4.VIDEO.value)
        } else {
            AdsUtils.getHomeNativeTag(mConfigRepository.config, AdsUtils.Level4.VIDEO.value)
        }
    }

    internal fun getAdsTag(leagueName: String?): String? {
        return if (!leagueName.isNullOrEmpty()) {
            AdsUtils.getLeagueTag(mConfigRepository.config, leagueName, AdsUtils.Level4.VIDEO.value)
        } else {
            AdsUtils.getHomeTag(mConfigRepository.config, AdsUtils.Level4.VIDEO.value)
        }
    }

    internal fun getVideos(gsmId: Int, reload: Boolean): LiveData<List<VideoFeed>> {
        val data = MutableLiveData<List<VideoFeed>>()
        // Only a positive id selects the league URL. Otherwise the config's "featured" entry is
        // used, or an empty string when it is absent.
        val url = if(gsmId > 0) mConfigRepository.template.getLeagueVideoUrl(gsmId)
        else mConfigRepository.config.videoUrls?.get("featured") ?: ""
        subscribe(mFeedRepository.getVideos(url), data, "videos", reload)
        return data
    }

    internal fun cancelBanner() {
        dispose(mBannerTask)
        mBannerTask = null
    }

    fun getTxBanner(): LiveData<Banner> {
        val data = MutableLiveData<Banner>()
        // Ticks at once and then every minute. switchMap drops a request still running when the
        // next tick arrives. The URL is re-read on every tick, so a blank one just skips that
        // tick.
        mBannerTask = subscribe(Observable.interval(0, 1, TimeUnit.MINUTES)
                .switchMap {
                    val url: String? = mConfigRepository.template.txBannerUrl
                    if (url.isNullOrBlank()) Observable.empty() else mFeedRepository.getTxBanner(url!!)
                }
                .map {
                    // Flattens the response into a Banner. A missing match gives a null title,
                    // times and mpxId, and the delegate then hides the banner.
                    Banner(it.homeTeamName, it.awayTeamName, it.homeTeamScore, it.awayTeamScore,
                            it.match?.matchTitle, it.timePassed, it.match?.startTime, it.match?.endTime,
                            it.match?.mpxId)
                }, data)
        return data
    }
}
