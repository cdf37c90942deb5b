/*
 * Runs the match screen. onCreate reads a fixture and loads its details, and the observer picks
 * which pages to offer before it hands the details, alert state and goals to the view. An alert
 * toggle is saved only when an account exists. A tab click sets a click source named after that
 * tab.
 */
package au.com.raltalin.sports.modules.match

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate

class MatchDelegate(
    private val mAccounts: Accounts,
    private val mAlertManager: AlertManager,
    view: MatchView?,
    viewModel: MatchViewModel,
    analytics: Analytics,
    clickSource: ClickSource?
) : Delegate<MatchView, MatchViewModel>(view, viewModel, analytics, clickSource) {
    /**
     * Page ids offered for the current match, rebuilt on each emission and passed to the view in
     * order.
     */
    private val mPages by lazy { mutableListOf<Int>() }
    private val mTitles by lazy {
        mapOf(
            Pair(kPageTimeline, "timeline"),
            Pair(kPageLineup, "lineup"),
            Pair(kPageMatchStats, "stats"),
            Pair(kPageSeasonStats, "season stats")
        )
    }

    private var mCollapsed: Boolean = false
    private var mFixture: Fixture? = null
    private var mPrevPage: String? = null

    companion object {
        const val kPageTimeline = 0
        const val kPageLineup = 1
        const val kPageMatchStats = 2
        const val kPageSeasonStats = 3
    }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        mFixture = params.getParcelable("extra_fixture")
        mPrevPage = params.getString("extra_previous", "")
        mFixture?.let {
            view?.showSpinner()
            // The delegate is the lifecycle owner, so results arrive only while it is active.
            viewModel.loadMatchInfo(it.id).observe(this, getMObserver())
        }
    }

    override fun onResume() {
        super.onResume()
        mFixture?.let {
            view?.showAlertStatus(mAlertManager.getMatchState(it.id))
        }
    }

    fun onAlertClick() {
        mFixture?.let {
            // The state the user is asking for, the opposite of the stored one.
            val state = !mAlertManager.getMatchState(it.id)
            when {
                // Without an account nothing is stored; the view receives the match id and the
                // wanted state instead.
                !mAccounts.hasAccount() -> view?.showAuth(it.id, state)
                else -> {
                    mAlertManager.setMatchState(it.id, state)
                    view?.showAlertStatus(state)
                }
            }
        }
    }

    fun onCollapseClick() {
        when {
            // Only asks the view to show or hide goals; mCollapsed changes later, when the view
            // calls onCollapsed or onExpanded.
            mCollapsed -> view?.showGoals()
            else -> view?.hideGoals()
        }
    }

    fun onCollapsed() {
        mCollapsed = true
        view?.showCollapse(mCollapsed)
    }

    fun onExpanded() {
        mCollapsed = false
        view?.showCollapse(mCollapsed)
    }

    fun onTabClick(tabId: Int) {
        // Unknown tab ids fall back to an empty label rather than failing.
        setClickSource(mTitles[tabId] ?: "", "menu", "topMenu")
    }

    private fun getMObserver() = Observer<Pair<MatchDetails, Pair<List<Goal>?, List<Goal>?>?>?> {
        view?.hideSpinner()
        it?.let {
            // Cleared first so that a repeat emission does not add duplicate pages.
            mPages.clear()
            it.first.let { matchDetails ->
                // Timeline, lineup and match stats pages are only offered when the match has events
                matchDetails.events?.ifEmpty { null }?.let {
                    mPages.add(kPageTimeline)
                    val details = matchDetails.homeDetails
                    if (details?.hasMembers == true && matchDetails.awayDetails?.hasMembers == true) {
                        mPages.add(kPageLineup)
                    }
                    if (details?.hasMatchStats == true && matchDetails.awayDetails?.hasMatchStats == true) {
                        mPages.add(kPageMatchStats)
                    }
                }
                // Season stats need no events. Example: events present, both sides with members,
                // only the away side with match stats and both with season stats gives pages [0,
                // 1, 3].
                if (matchDetails.homeDetails?.hasSeasonStats == true && matchDetails.awayDetails?.hasSeasonStats == true) {
                    mPages.add(kPageSeasonStats)
                }
                // A missing fixture counts as alerts off.
                val alertMatchState = mFixture?.let { mAlertManager.getMatchState(it.id) }
                view?.showDetails(matchDetails, mPages, alertMatchState == true, it.second?.first, it.second?.second)
                when {
                    // Details are still shown first, and the empty state is added when no page
                    // qualifies.
                    mPages.isEmpty() -> view?.showEmpty()
                    else -> Unit
                }
            }
        } ?: view?.showEmpty()
    }
}
