/*
 * Reads a fixture and match details from the creation bundle and asks the view model for that
 * fixture's home and away lineups. It passes them to the view only when both teams' details and
 * both lineups are present, and shows the empty state otherwise. It reports a page view on each
 * resume. It also remembers the selected team tab, so a later lineup delivery opens on that tab.
 */
package au.com.raltalin.sports.modules.match.lineups

import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.Observer
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.extension.getVersus
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.match.lineups.model.Lineup

class LineupsDelegate(view: LineupsView?, viewModel: LineupsViewModel, analytics: Analytics, clickSource: ClickSource?) :
    Delegate<LineupsView, LineupsViewModel>(view, viewModel, analytics, clickSource) {

    private var mFixture: Fixture? = null

    private var mMatchDetail: MatchDetails? = null

    private var mHomeLineup: SparseArray<List<Lineup>>? = null

    private var mAwayLineup: SparseArray<List<Lineup>>? = null

    private var mPosition: Int = 0

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        mFixture = params.getParcelable("extra_fixture")
        mMatchDetail = params.getParcelable("extra_match")

        if (mFixture != null) {
            // Observation is bound to this delegate as lifecycle owner, and each emission is a
            // pair of home and away lineups.
            viewModel.loadLineups(mFixture!!.id).observe(this, mObserver)
        } else {
            view?.showEmpty()
        }
    }

    override fun onResume() {
        super.onResume()

        if (mFixture != null) {
            trackPage("match:${mFixture!!.id}:${mFixture!!.getVersus()}:lineup", metadata("matches", "match", "report", "lineup"))
        }
    }

    private val mObserver : Observer<Pair<SparseArray<List<Lineup>>?, SparseArray<List<Lineup>>?>>
        get() = Observer {
            // A team with no members gets a null lineup from getLineup, so one such team makes the
            // whole screen show empty rather than only that side.
            if (mMatchDetail != null && it != null) {
                mHomeLineup = it.first
                mAwayLineup = it.second

                if (mMatchDetail?.homeDetails != null
                        && mMatchDetail?.awayDetails != null
                        && mHomeLineup != null
                        && mAwayLineup != null) {

                    // Missing fixture names or ids are passed as empty strings, and mPosition
                    // restores a tab chosen before the data arrived.
                    view?.showLineup(mHomeLineup!!, mAwayLineup!!, mFixture?.homeTeamName ?: "", mFixture?.homeTeamId
                            ?: "", mFixture?.awayTeamName
                            ?: "", mFixture?.awayTeamId ?: "", mPosition)
                } else {
                    view?.showEmpty()
                }
            } else {
                view?.showEmpty()
            }
        }

    fun onPositionUpdate(position: Int) {
        mPosition = position
        // Position 0 picks home and any other value picks away. Before loading finishes both
        // fields are null, so nothing is drawn, but the position is still stored for showLineup.
        val lineup = if (position == 0) mHomeLineup else mAwayLineup
        lineup?.let { view?.showTeam(it, position) }
    }
}
