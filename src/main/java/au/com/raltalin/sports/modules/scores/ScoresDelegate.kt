/*
 * Drives the fixtures listing for one league, one team or, when neither is given, the current
 * fixtures. onCreate reads the league or team and starts a load, and the matching observer hides
 * the spinner and shows fixture sections or a calendar of dates. mActiveDate is shared between the
 * scroll callbacks and showCalender, so a date reached by scrolling survives later reloads.
 */
package au.com.raltalin.sports.modules.scores

import android.os.Bundle

import androidx.lifecycle.Observer

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.scores.Fixture
import au.com.raltalin.sports.domain.models.scores.Fixtures
import au.com.raltalin.sports.domain.models.scores.Status
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate

import java.util.concurrent.TimeUnit

/**
 * [Delegate] for [Fixture][ScoresView] listing.
 */
class ScoresDelegate(view: ScoresView?, viewModel: ScoresViewModel, analytics: Analytics,
                     clickSource: ClickSource?, private val mAccounts: Accounts,
                     private val mAlertManager: AlertManager) :
    Delegate<ScoresView, ScoresViewModel>(view, viewModel, analytics, clickSource) {

    /**
     * At most one of mTeam and mLeague is set, because onCreate reads the keys in an if/else
     * chain.
     */
    private var mTeam: Team? = null
    private var mLeague: League? = null
    /**
     * A value of 0 means no date has been chosen yet, which lets pickDate choose one.
     */
    private var mActiveDate: Long = 0

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // The league wins: if both keys are present, the team is ignored.
        if (params.containsKey("extra_league")) {
            mLeague = params.getParcelable("extra_league")
        } else if (params.containsKey("extra_team")) {
            mTeam = params.getParcelable("extra_team")
        }
        loadFixtures(false)
    }

    override fun onPause() {
        super.onPause()
        mAnalytics.trackSession(null)
    }

    override fun onResume() {
        super.onResume()
        trackPage(false)
    }

    fun onRefresh() {
        loadFixtures(true)
    }

    /**
     * Callback when ListView gets current list position temporary date, and scroll the view to get the date related position
     * @param timestamp
     */
    fun onDateUpdate(timestamp: Long) {
        // Scrolling reports the same date repeatedly, so sections are re-rendered only when it
        // changes.
        if (timestamp == mActiveDate) return
        mActiveDate = timestamp
        viewModel.getSection(timestamp)?.run {
            view?.showSections(this, viewModel.dates.isNotEmpty())
        }
    }

    /**
     * Callback when user selected a temporary date in the calender, and scroll the view to get the date related position
     * @param position
     */
    fun onPositionUpdate(position: Int) {
        viewModel.run {
            if (position < dates.size) {
                setClickSource("calendar", "menu", "subMenu")
                trackPage(true)
                view?.showDate(position, dates[position])
            }
        }
    }

    /**
     * Fixture cell - click callback
     * @param fixture
     */
    fun onFixtureClick(fixture: Fixture?) {
        if (fixture == null) return
        // This is true only for live, pre-match or postponed fixtures.
        val pushExtra = (fixture.status === Status.Live || fixture.status === Status.PreMatch ||
                fixture.status === Status.Postponed)
        val args = getArguments(Module.Matches)
            .with("extra_fixture", fixture)
            .with("push_extra", pushExtra)
            .with("extra_previous", screenName ?: "")
        setClickSource("match", "listitem", withPrefix("scores"))
        view?.showMatch(args)
    }

    /**
     * Alert Bell click callback
     * @param fixture
     */
    fun onAlertClick(fixture: Fixture?) {
        if (fixture == null) return
        // The new state is the inverse of the stored one, so each click toggles alerts for this
        // match.
        val optIn: Boolean = !mAlertManager.getMatchState(fixture.id)
        // Without an account nothing is stored, and the view is asked to authenticate, carrying
        // the intended state.
        if (mAccounts.hasAccount()) {
            mAlertManager.setMatchState(fixture.id, optIn)
            fixture.optIn = optIn
            view?.updateMatch(fixture)
        } else view?.showAuth(fixture.id, optIn)
    }

    /**
     * Track page event.
     * @param refresh
     */
    private fun trackPage(refresh: Boolean) {
        // For example, team "Swans" in league "AFL" gives "AFL:Swans:match", and a missing or
        // blank league name gives "Swans:match"; with no team, league "NRL" gives "NRL:match", and
        // with neither it is "match".
        val pageName: String = if (mTeam != null) {
            viewModel.getLeague(mTeam!!)?.name?.takeIf { it.isNotBlank() }
                ?.let { "$it:${mTeam!!.name}:match" }
                ?: "${mTeam!!.name}:match"
        } else {
            mLeague?.let { "${it.name}:match" } ?: "match"
        }
        val subFolder1 = mTeam?.name ?: mLeague?.name ?: "home"
        val metadata = metadata(pageName, subFolder1, "match", "match")
        trackPage(pageName, metadata, refresh)
    }

    /**
     * Load fixtures based on league, team or somehow all.
     * @param refresh
     */
    private fun loadFixtures(refresh: Boolean) {
        view?.showSpinner()
        // The league path returns early, so the when below only chooses between team and current
        // fixtures; the lambda maps a fixture id to its stored alert state.
        mLeague?.also {
            viewModel.loadCompetitionFixtures(it.name ?: "", it.id ?: 0, refresh) { mAlertManager.getMatchState(it.orEmpty()) }
                .observe(this, mCompObserver)
            return
        }
        when {
            mTeam != null -> {
                // Team fixtures load without an alert-state lookup, and a missing team id becomes
                // 0.
                viewModel.loadTeamFixtures(mTeam?.id ?: 0, refresh).observe(this, mTeamObserver)
            }
            else -> {
                viewModel.loadCurrentFixtures(refresh) { mAlertManager.getMatchState(it.orEmpty()) }
                    .observe(this, mCurrentObserver)
            }
        }
    }

    // [Observer] callbacks for team fixtures, competition dates and current dates.

    private val mTeamObserver: Observer<List<Fixtures>>
        get() = Observer { fixtures ->
            view?.hideSpinner()
            // A null or empty result shows the empty state instead of sections.
            if (fixtures.isNullOrEmpty()) {
                view?.showEmpty()
            } else view?.showSections(fixtures, viewModel.dates.isNotEmpty()) ?: view?.showEmpty()
        }

    /**
     * Like the other two, this getter builds a new Observer on each access, so every loadFixtures
     * call registers a distinct instance.
     */
    private val mCompObserver: Observer<List<Long>>
        get() = Observer { dates ->
            view?.hideSpinner()
            showCalender(dates)
        }

    private val mCurrentObserver: Observer<List<Long>>
        get() = Observer { dates ->
            view?.hideSpinner()
            showCalender(dates)
        }

    /**
     * To show dates on the calender and pick active date if not yet.
     * @param dates
     */
    private fun showCalender(dates: List<Long>?) {
        if (dates.isNullOrEmpty()) {
            view?.showEmpty()
            return
        }
        view?.run {
            // Once a date is chosen it is kept across refreshes, so only the first load picks one.
            val active = if (mActiveDate > 0) mActiveDate else pickDate(dates)
            showCalender(dates, active)
        } ?: view?.showEmpty()
    }

    /**
     * To choose today or first future date if it happens or last date if all dates are of passed.
     * @param dates
     * @return
     */
    private fun pickDate(dates: List<Long>): Long {
        val now = System.currentTimeMillis()
        // Today is matched by comparing the view model's date form of each timestamp with that of
        // now.
        val oTodayDate = dates.find { viewModel.toDateTime(it) == viewModel.toDateTime(now) }
        if (oTodayDate != null) return oTodayDate
        // Otherwise the method keeps dates whose whole-day count since the epoch, found by integer
        // division of milliseconds, is today's or later.
        val oFutureDate = dates.filter { TimeUnit.MILLISECONDS.toDays(it)
            .compareTo(TimeUnit.MILLISECONDS.toDays(now)) >= 0 }
        // The smallest difference from now picks the earliest such date: on day 100, dates on days
        // 98, 103 and 105 give 103. If all dates are past, the last element is used.
        val oDateNearToToday = oFutureDate.minByOrNull { it - now }
        return oDateNearToToday ?: dates.last()
    }

    /**
     * @return
     */
    private val screenName: String?
        get() = mLeague?.let { "${it.name}:match" } ?: mTeam?.let { "${it.name}:match" } ?: "match"

    /**
     * @param prefix
     * @return
     */
    private fun withPrefix(prefix: String): String {
        // A non-blank league name wins, so "AFL" gives "AFL scores"; otherwise the team name is
        // used, or "home" when it is missing or blank.
        mLeague?.name?.takeIf { it.isNotBlank() }?.let {
            return "$it $prefix"
        }
        val team = mTeam?.name?.takeIf { it.isNotBlank() } ?: "home"
        return "$team $prefix"
    }
}
