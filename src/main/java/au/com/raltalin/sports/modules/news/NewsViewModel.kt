/*
 * Gives the news delegate story streams and ad tags. Each fetch builds a URL from the config
 * repository's template and hands the FeedRepository stream, together with a fresh
 * MutableLiveData, to the inherited subscribe along with the io and ui schedulers. Team and league
 * requests are paged with a fixed page size, while the latest-news URL takes no page.
 */
package au.com.raltalin.sports.modules.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.domain.model.story.Story
import au.com.raltalin.sports.ads.AdsUtils
import au.com.raltalin.sports.domain.repository.config.ConfigRepository
import au.com.raltalin.sports.domain.repository.feed.FeedRepository
import au.com.raltalin.sports.modules.common.mvvm.ViewModel
import io.reactivex.Scheduler

class NewsViewModel internal constructor(
    private val mConfigRepository: ConfigRepository,
    private val mArticleRepository: FeedRepository,
    ioScheduler: Scheduler,
    uiScheduler: Scheduler
) : ViewModel(null, ioScheduler, uiScheduler) {

    /**
     * Page size passed with every team or league page index.
     */
    private val mPageLimit = 10

    internal fun getAdsTag() =
        AdsUtils.getHomeInterstitialTag(mConfigRepository.config, AdsUtils.Level4.NEWS.value)

    internal fun getLeague(team: Team) =
        mConfigRepository.getLeague(team.competitionId)

    /**
     * A null or empty team id gives the home native tag. Otherwise the league tag is built from
     * the team's tag looked up by its id.
     */
    internal fun getAdsUnitId(teamId: String?) = if (teamId.isNullOrEmpty()) {
        AdsUtils.getHomeNativeTag(mConfigRepository.config, AdsUtils.Level4.NEWS.value)
    } else {
        AdsUtils.getLeagueTag(
            mConfigRepository.config,
            AdsUtils.getTeamTagByOptaId(teamId),
            AdsUtils.Level4.NEWS.value
        )
    }

    internal fun loadLatest() = getStories(mConfigRepository.template.latestNewsUrl)

    internal fun getTeamStories(paging: Int, teamName: String) = getStories(
        url = mConfigRepository.template.getTeamNewsUrl(teamName, paging, mPageLimit)
    )

    internal fun getLeagueStories(paging: Int, leagueName: String) = getStories(
        url = mConfigRepository.template.getLeagueNewsUrl(leagueName, paging, mPageLimit)
    )

    /**
     * Each call returns a new LiveData, so every page request in the delegate gets its own
     * observer registration.
     */
    private fun getStories(url: String): LiveData<List<Story>> {
        return MutableLiveData<List<Story>>().also { data ->
            subscribe(
                mArticleRepository.getStories(url, "android"), data
            )
        }
    }

}
