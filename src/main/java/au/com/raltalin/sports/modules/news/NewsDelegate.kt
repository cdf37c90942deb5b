/*
 * Runs a news feed screen. It reads a team or league from the creation bundle, fetches story pages
 * through NewsViewModel and turns them into FeedItem rows for NewsView, adding ad rows when an ad
 * unit id is available. onCreate loads the first page through mFeedsObserver, which replaces the
 * searchable story list. onMoreRequest moves mPagingIndex forward and appends through
 * mMoreObserver. mItems keeps every row across pages so ad spacing can continue, and tapping a
 * story opens articles taken from mStories around it.
 */
package au.com.raltalin.sports.modules.news

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.FeedItem
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class NewsDelegate constructor(
    view: NewsView?,
    viewModel: NewsViewModel,
    analytics: Analytics,
    clickSource: ClickSource?
) : Delegate<NewsView, NewsViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * Holds every row shown so far, stories and ad rows alike. fillItems reads its tail to keep ad
     * spacing, and getItems returns only the slice that one call appended.
     */
    private val mItems by lazy { ArrayList<FeedItem<Story>>() }
    /**
     * Holds the stories that onViewDetails searches. A non-empty first page replaces them, and
     * later pages are appended.
     */
    private val mStories by lazy { ArrayList<Story>() }

    private var mLeague: League? = null
    private var mTeam: Team? = null

    /**
     * Zero-based page index sent with team and league requests. Only a refresh resets it.
     */
    private var mPagingIndex: Int = 0

    private var mTabletPort: Boolean = false
    /**
     * onMoreRequest sets this and either observer clears it, so a second paging call or a load
     * that starts meanwhile is ignored.
     */
    private var mRequesting: Boolean = false

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        mTeam = params.getParcelable("extra_team")
        mLeague = params.getParcelable("extra_league")
        mTabletPort = params.getBoolean("extra_tablet_port", false)
        loadNews(false)
    }

    override fun onResume() {
        super.onResume()
        // With a team, the name is league:team:news when the team's league has a non-blank name,
        // and team:news otherwise. Without a team it is league:news, and with neither it is news.
        val pageName = mTeam?.let { team ->
            viewModel.getLeague(team)?.name?.takeIf { it.isNotBlank() }?.let { "$it:${team.name}:news" }
                ?: "${team.name}:news"
        } ?: mLeague?.let { "${it.name}:news" } ?: "news"
        trackPage(
            pageName,
            metadata(
                "football-news",
                mTeam?.name ?: mLeague?.name ?: "home",
                "news"
            )
        )
    }

    fun onRefresh() {
        mItems.clear()
        loadNews(true)
    }

    fun onMoreRequest() {
        // Paging needs a team or league, because the latest feed request takes no page index.
        if (!mRequesting && (mTeam != null || mLeague != null)) {
            mRequesting = true
            view?.showSpinner()
            mPagingIndex++
            getStories().observe(this, mMoreObserver)
        }
    }

    fun onShareClick(item: FeedItem<Story>?) {
        item?.feed?.let {
            view?.shareStory(it)
            mAnalytics.trackAction(
                action = "shareContent"
            )
        }
    }

    fun onViewDetails(item: FeedItem<Story>?) {
        item?.let {
            // Matches by story name, ignoring case, and takes the first hit.
            val index = mStories.indexOfFirst {
                it.name.equals(item.feed?.name, true)
            }
            if (index >= 0) {
                showArticles(mStories, index)
            }
        }
    }

    /**
     * private functions
     */

    private fun loadNews(refresh: Boolean) {
        if (mRequesting) return
        if (refresh)
            mPagingIndex = 0
        view?.showSpinner()
        getStories().observe(this, mFeedsObserver)
    }

    private fun getStories(): LiveData<List<Story>> {
        // A league wins over a team when both are set. A league with no category is requested with
        // an empty string.
        return when {
            mLeague != null -> viewModel.getLeagueStories(
                mPagingIndex,
                mLeague!!.category ?: ""
            )
            mTeam != null -> viewModel.getTeamStories(
                mPagingIndex,
                mTeam!!.name
            )
            else -> viewModel.loadLatest()
        }
    }

    private fun getItems(feeds: List<Story>?): List<FeedItem<Story>>? {
        return feeds?.let {
            // A blank ad unit id gives plain story rows. start records where this call's rows
            // begin, so the returned sublist holds only them.
            val adsUnitId = viewModel.getAdsUnitId(mTeam?.id?.toString())
            val start = mItems.size
            if (adsUnitId.isBlank()) {
                feeds.map { FeedItem(0, it) }.also { mItems.addAll(it) }
            } else {
                // fills items with interleave native ads
                fillItems(feeds, adsUnitId)
            }
            mItems.subList(start, mItems.size)
        }
    }

    private fun fillItems(origin: List<Story>, adsUnitId: String) {
        // Tablet portrait, or a type 3 row found past index 0, means no further type 3 row is
        // added.
        var gotInterstitial = mItems.indexOfFirst { it.type == 3 } > 0 || mTabletPort
        val nativeInterval = if (mTabletPort) 10 else 5
        var startIndex = -1
        // Walks backward to the last ad row so the ad spacing carries over from one page to the
        // next.
        mItems.listIterator(mItems.size).let {
            while (it.hasPrevious()) {
                if (it.previous().type in 2..3) {
                    // After previous(), nextIndex() is the index of the row just returned, which
                    // is the last ad row.
                    startIndex = it.nextIndex()
                    break
                }
            }
        }
        // number of items since the last ad row
        var increment = mItems.size
        // The count leaves out the ad itself: size 9 with the last ad row at index 6 gives 2.
        // With no ad row, every item counts.
        if (startIndex >= 0) increment -= startIndex + 1
        // Phone with empty mItems: the rows come out as S1, type 3, S2 to S6, type 2, S7. After
        // the first story a type 3 row goes in, and after that a type 2 row follows every 5
        // stories.
        origin.forEach { feed ->
            if (!gotInterstitial && increment >= 1) {
                mItems.add(FeedItem(3, null, adsUnitId))
                gotInterstitial = true
                increment = 0
            } else if (increment >= nativeInterval) {
                mItems.add(FeedItem(2, null, adsUnitId))
                increment = 0
            }
            mItems.add(FeedItem(0, feed))
            increment++
        }
    }

    private fun showArticles(stories: List<Story>, position: Int) {
        val arguments = getArguments(Module.Articles)
            .with("extra_data_page", mPagingIndex)
            .with("extra_slug", "")
            .with("extra_category", mTeam?.name ?: mLeague?.name ?: "home")
        setClickSource(position, "block", getWithPrefix("news"))
        // Example: 40 stories at position 30 gives start 18 and limiter 43, which is 3 past the
        // end, so index 15 and position 15. Position 5 gives start -7, so index 0 and position 5.
        if (stories.size > 25) {
            // passes at most 25 stories around the selected one
            val start = position - 12
            val index = if (start < 0) 0 else {
                val limiter = start + 25
                if (limiter > stories.size) start - (limiter - stories.size) else start
            }
            val subStories = ArrayList<Story>().apply {
                val end = index + 25
                addAll(stories.subList(index, end))
            }
            arguments.with("extra_position", position - Math.abs(index))
                .with("extra_items", subStories)
        } else
            arguments.with("extra_position", position)
                .with("extra_items", stories as ArrayList<out Parcelable>)
        view?.showArticles(arguments)
    }

    /**
     * Observers
     */

    private val mFeedsObserver: Observer<List<Story>>
        get() = Observer { feeds ->
            view?.hideSpinner()
            // A null or empty page keeps the stories already held.
            feeds?.takeIf { it.isNotEmpty() }?.let { feedList ->
                mStories.apply {
                    clear()
                    addAll(feedList)
                }
            }
            // If no new rows come back, the empty message shows instead. Both branches clear
            // mRequesting.
            getItems(feeds)?.takeIf { it.isNotEmpty() }?.let {
                view?.showNews(it)
                mRequesting = false
            } ?: view?.showEmptyMsg().also {
                mRequesting = false
            }
        }

    private val mMoreObserver: Observer<List<Story>>
        get() = Observer { feeds ->
            view?.hideSpinner()
            // Later pages join the stories that onViewDetails searches.
            feeds?.let { mStories.addAll(it) }
            getItems(feeds)?.takeIf { it.isNotEmpty() }?.let {
                view?.showMore(it)
            }
            mRequesting = false
        }

    /**
     * Analytics getters
     */

    private fun getWithPrefix(prefix: String) =
        "${mLeague?.name?.takeIf { it.isNotBlank() } ?: "home"} $prefix"

}
