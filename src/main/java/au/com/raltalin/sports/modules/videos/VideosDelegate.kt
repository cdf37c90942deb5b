/*
 * Drives the videos screen. It reads the league and tablet-portrait flag from the launch bundle,
 * loads the video feed through the view model and builds a list with ad and native slots. While
 * resumed on a league screen, it also polls a live banner. Results are kept in mResults so that a
 * click can be matched back to its position for click tracking. A banner that arrives before the
 * list is kept in mBanner and shown again once the list renders. Clicks open a stream, either for
 * a feed video or, for a signed-in user, for a banner's live match.
 */
package au.com.raltalin.sports.modules.videos

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.banner.Banner
import au.com.raltalin.sports.extension.isLive
import au.com.raltalin.sports.extension.getPayload
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class VideosDelegate(view: VideosView?, viewModel: VideosViewModel,
                     private val mAccounts: Accounts, analytics: Analytics, clickSource: ClickSource?)
    : Delegate<VideosView, VideosViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * Holds the last banner that passed the live check, so the list observer can show it again
     * after rendering and then clear it.
     */
    private var mBanner: Banner? = null
    private var mAdsUnitId: String? = null
    private var mLeague: League? = null
    private var mResults: List<VideoFeed>? = null
    private var mTabletPort = false

    /**
     * A banner is shown only when its mpxId is non-null and not blank and isLive() returns true.
     * Anything else, including a null banner, clears mBanner and hides it.
     */
    private val mBannerObserver: Observer<Banner> by lazy {Observer<Banner> {
        val shown = it?.mpxId?.let { mpxId -> it.isLive() && mpxId.isNotBlank() } ?: false
        if (shown && it != null) {
            mBanner = it
            view?.showBanner(it)
        } else {
            mBanner = null
            view?.hideBanner()
        }
    }}

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        mLeague = params.getParcelable("extra_league")
        mAdsUnitId = viewModel.getAdsUnitId(AdsUtils.getLeagueTagByOptaId(mLeague?.id ?: 0))
        mTabletPort = params.getBoolean("extra_tablet_port", false)

        loadVideos(false)
    }

    override fun onResume() {
        super.onResume()

        // Polling starts only when a league is set, and onPause cancels it, so each resume
        // subscribes to a fresh banner LiveData.
        if(mLeague != null) viewModel.getTxBanner().observe(this, mBannerObserver)

        // For example, a league named X gives page "X:video" in category "X", and no league gives
        // page "video" in category "home".
        val pageName = mLeague?.let { "${it.name}:video" } ?: "video"
        val category = mLeague?.name ?: "home"
        trackPage(pageName, metadata(pageName, category, "videos", "videos"))
    }

    override fun onPause() {
        super.onPause()

        viewModel.cancelBanner()
    }

    fun onRefresh() {
        loadVideos(true)
    }

    fun onItemClick(item: FeedItem<VideoFeed>?) {
        val feed = item?.feed
        if (feed != null) {
            val payload = getArguments(Module.Stream)
                    .with("extra_item", feed)
                    .with("ads_name", mLeague?.name ?: "")
                    .with("extra_category", mLeague?.name ?: "home")

            view?.showStream(payload)

            // Feed ids are compared case-insensitively. A match records the click position and
            // returns; with no match, the item is still checked as a banner below.
            mResults?.run {
                val matched = indexOfFirst {
                    it.id?.equals(feed.id, ignoreCase = true) ?: false
                }
                if(matched >= 0) {
                    setClickSource(matched, "block", getWithPrefix("videos"))
                    return
                }
            }
        }
        (item?.extra as? Banner)?.let {
            val id = if(it.mpxId?.isNotBlank() == true) it.mpxId else null
            if(id != null) {
                // A banner stream requires a signed-in account; without one, the auth prompt is
                // shown instead.
                if(mAccounts.hasAccount()) {
                    val payload = getArguments(Module.Stream)
                            .with("extra_id", it.mpxId ?: "")
                            .with("extra_live", true)
                            .with("extra_category", mLeague?.name ?: "home")
                            .with("extra_name", it.matchTitle ?: "")

                    view?.showStream(payload)
                } else {
                    view?.showAuthPrompt()
                }
            }
        }
    }

    fun onShareClick(item: FeedItem<VideoFeed>?) {
        item?.feed?.run {
            view?.shareVideo(this)
            mAnalytics.trackAction("shareContent", getPayload())
        }
    }

    private fun loadVideos(reload: Boolean) {
        view?.showSpinner()
        // With no league the id is 0, which makes the view model load the featured feed instead of
        // a league feed.
        viewModel.getVideos(mLeague?.id ?: 0, reload).observe(this, mObserver)
    }

    private val mObserver: Observer<List<VideoFeed>>
        get() = Observer {
            // The raw list is stored for click matching before rendering. A null or empty result
            // shows the empty message.
            mResults = it
            view?.hideSpinner()

            val items = getItems(it, mAdsUnitId)
            if(!items.isNullOrEmpty()) {
                view?.showVideos(items)
                mBanner?.run {
                    view?.showBanner(this)
                }
                mBanner = null
            } else view?.showEmptyMsg()
        }

    /**
     * A null or blank tag gives plain video items (type 1) with no ad slots, and a null feed list
     * yields null.
     */
    private fun getItems(feeds: List<VideoFeed>?, tag: String?) = feeds?.run {
        when {
            tag.isNullOrBlank() -> map { FeedItem<VideoFeed>(1, it) }
            else -> fillItems(this, tag!!)
        }
    }

    // Puts an ad item after the first video (unless in tablet portrait) and a native item after every `count` videos.
    private fun fillItems(origin: List<VideoFeed>, unitId: String?): List<FeedItem<VideoFeed>> {
        val items = mutableListOf<FeedItem<VideoFeed>>()
        // On a phone, 12 videos come out as V1, ad (type 3), V2 to V6, native (type 2), V7 to V11,
        // native, V12. In tablet portrait the first ad is skipped and a native slot follows every
        // 10th video.
        var adsBegin = items.indexOfFirst { it.type == 3 } > 0 || mTabletPort
        val count = if(mTabletPort) 10 else 5
        var random = 0
        origin.forEach {
            items.add(FeedItem(1, it))
            random++
            if(!adsBegin && random >= 1) {
                adsBegin = true
                random = 0
                items.add(FeedItem(3, null, unitId))
            } else if(random >= count) {
                random = 0
                items.add(FeedItem(2, null, unitId))
            }
        }
        return items
    }

    private fun getWithPrefix(prefix: String): String {
        // A null or blank league name yields "home videos".
        val category = mLeague?.name?.let { if(it.isNotBlank()) it else null } ?: "home"
        return "$category $prefix"
    }
}
