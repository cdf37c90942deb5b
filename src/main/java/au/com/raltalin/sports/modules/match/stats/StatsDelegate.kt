/*
 * Loads and shows the home and away stats for one fixture passed in the screen's Bundle. onCreate
 * reads the fixture and the seasonal flag, then onRefresh asks the view model for the stats and
 * observes the result. The observer shows either both sides' stats or the empty state. onResume
 * records a page view only once a fixture is known.
 */
package au.com.raltalin.sports.modules.match.stats

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.AnalyticsTags
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.extension.getVersus
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate

/**
 * Drives both stats tabs: "extra_seasonal" picks the season stats over the match stats.
 */
class StatsDelegate(view: StatsView?,
                    viewModel: StatsViewModel,
                    analytics: Analytics,
                    clickSource: ClickSource?
) : Delegate<StatsView, StatsViewModel>(view, viewModel, analytics, clickSource) {

    private var mFixture: Fixture? = null
    private var mSeasonal: Boolean = false

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // Both extras are read before onRefresh, which needs them; a missing extra_seasonal reads
        // as false, so match stats are loaded.
        mFixture = params.getParcelable("extra_fixture")
        mSeasonal = params.getBoolean("extra_seasonal")
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        mFixture?.let {
            val screen = if (mSeasonal) AnalyticsTags.SCREEN_SEASON_STATS else AnalyticsTags.SCREEN_STATS
            val source = if (mSeasonal) AnalyticsTags.SOURCE_SEASON_STATS else AnalyticsTags.SOURCE_STATS
            // The page name joins the fixture id, its versus text and the chosen screen tag with
            // colons.
            trackPage("match:${it.id}:${it.getVersus()}:$screen", metadata("matches", "match", "report", source))
        }
    }

    fun onRefresh() {
        // A null fixture, a null id or a blank id skips loading and shows the empty state straight
        // away, without a spinner.
        mFixture?.id?.takeIf { it.isNotBlank() }?.let {
            view?.showSpinner()
            // mObserver is a getter, so each refresh observes with a new Observer instance.
            viewModel.loadStats(it, mSeasonal).observe(this, mObserver)
        } ?: view?.showEmpty()
    }

    /**
     * Both sides are needed to compare them; a missing one shows the empty state.
     */
    private val mObserver: Observer<Pair<Stats?, Stats?>?>
        get() = Observer {
            // The spinner is hidden for every outcome, including a null result.
            view?.hideSpinner()
            val home = it?.first
            val away = it?.second
            if (home == null || away == null) view?.showEmpty() else view?.showStats(home, away, mSeasonal)
        }
}
