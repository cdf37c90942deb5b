/*
 * Drives the squad screen: onCreate reads a team, league name and competition id from the bundle,
 * onRefresh asks SquadViewModel for the team's position-grouped players, and mObserver shows the
 * result on SquadView. onResume and onRefresh both rely on the fields onCreate sets.
 */
package au.com.raltalin.sports.modules.squad

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class SquadDelegate(
        view: SquadView?,
        viewModel: SquadViewModel,
        analytics: Analytics,
        clickSource: ClickSource?
) : Delegate<SquadView, SquadViewModel>(view, viewModel, analytics, clickSource) {

    private var mCompetitionId = 0
    private var mTeam: Team? = null
    private var mLeagueName: String? = null

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        mTeam = params.getParcelable("extra_team")
        mLeagueName = params.getString("extra_league_name")

        // A supplied team's own competitionId wins over the bundle's "extra_id".
        mCompetitionId = if (mTeam != null) mTeam!!.competitionId else params.getInt("extra_id")

        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        val league = viewModel.getLeague(mCompetitionId) ?: return
        // A blank league name falls back to the bundle's, e.g. league "X" and team "Y" give
        // "X:Y:squad".
        val pageName = "${league.name.takeUnless { it.isNullOrBlank() } ?: mLeagueName}:${mTeam?.name}:squad"
        trackPage(pageName, metadata(pageName, mTeam?.name, "squad"))
    }

    fun onRefresh() {
        // Nothing loads without both a team and a non-blank league name.
        val teamId = (if (mTeam != null && mLeagueName?.isNotBlank() == true) mTeam else null) ?: run {
            view?.showEmpty()
            return
        }
        val league = viewModel.getLeague(mCompetitionId) ?: run {
            view?.showEmpty()
            return
        }

        view?.showSpinner()
        viewModel.loadStatistics(teamId.id, league.seasonId.orEmpty()).observe(this, mObserver)
    }

    /**
     * Built at construction, so it exists before onCreate calls onRefresh.
     */
    private val mObserver = Observer<List<Pair<String, List<Player>>>> {
        view?.hideSpinner()
        if (it == null || it.isEmpty() || view == null) {
            view?.showEmpty()
        } else {
            view?.showStatistics(it)
        }
    }
}
