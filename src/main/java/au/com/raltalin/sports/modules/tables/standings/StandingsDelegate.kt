/*
 * Drives the standings screen for one league held in mLeague. onCreate reads the league from the
 * "extra_league" bundle entry and loads it. onRefresh asks the view model for a new LiveData and
 * observes it, and the observer turns each result into the spinner, empty or standings state.
 * Favourite and notification clicks toggle state through FavoriteManager and AlertManager when an
 * account exists, and otherwise ask the view to prompt for auth. Between onResume and onPause the
 * delegate also observes Storage so the notification state stays current; every action does
 * nothing when mLeague is null.
 */
package au.com.raltalin.sports.modules.tables.standings

import android.os.Bundle
import androidx.lifecycle.LiveData
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.analytics.metadata
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.models.sport.Standings
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager
import java.util.Locale
import kotlin.Pair

class StandingsDelegate(
        private val mStorage: Storage,
        private val mAccounts: Accounts,
        private val mAlertManager: AlertManager,
        private val mFavoriteManager: FavoriteManager,
        view: StandingsView?,
        viewModel: StandingsViewModel,
        analytics: Analytics,
        clickSource: ClickSource?) : Delegate<StandingsView, StandingsViewModel>(view, viewModel, analytics, clickSource), Storage.Observer {

    private var mLeague: League? = null

    private var mStandings: LiveData<List<Pair<String, List<Standings>>>>? = null

    /**
     * mLeague is only set here or by onRefresh with a non-null league, so the click handlers do
     * nothing until one of these has run.
     */
    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        mLeague = params.getParcelable("extra_league")
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        mStorage.addObserver(this)
        mLeague?.apply {
            // For a league named "Premier League" the tracked property is "tables:premier league".
            val property = "tables:${name}".toLowerCase()
            trackPage(property, metadata(property, "tables", name))
        }
    }

    override fun onPause() {
        super.onPause()
        mStorage.removeObserver(this)
    }

    /**
     * A league with a different id replaces mLeague; null or the same id keeps the current league,
     * but data is reloaded either way.
     */
    fun onRefresh(league: League? = null) {
        if (league != null &&
                league.id != mLeague?.id) {
            mLeague = league
        }
        mLeague?.run {

            view?.showLeague(name)

            //-- Show spinner.
            view?.showSpinner()

            //-- Load data.
            mStandings?.removeObservers(this@StandingsDelegate)
            mStandings = viewModel.loadStandings(this)
            mStandings?.observe(this@StandingsDelegate, mObserver)

            view?.showFavourite(mFavoriteManager.hasTournament(this))

            view?.showNotification(mAlertManager.getLeagueState(id.toString()))

        } ?: view?.showEmpty()
    }

    fun onFavouriteClick() {
        mLeague?.apply {
            if (mAccounts.hasAccount()) {
                if (mFavoriteManager.hasTournament(this)) {
                    mFavoriteManager.removeTournament(this)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH,"remove:league:%s", name), null)
                } else {
                    mFavoriteManager.addTournament(this)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH,"add:league:%s", name), null)
                }
                view?.showFavourite(mFavoriteManager.hasTournament(this))
            } else {
                view?.showFavouriteAuth(this)
            }
        }
    }

    fun onNotificationClick() {
        mLeague?.apply {
            // enabled is the state the user is asking for, worked out before the account check so
            // the auth prompt receives it too.
            val enabled = !mAlertManager.getLeagueState(id.toString())
            if (mAccounts.hasAccount()) {
                mAlertManager.setLeagueState(id.toString(), enabled)
                view?.showNotification(enabled)
            } else {
                view?.showNotificationAuth(id.toString(), enabled)
            }
        }
    }

    fun onStandingClick(standing: Standings) {
        mLeague?.apply {

            // The team's league id falls back to 0 when the league has none.
            val team = Team(standing.teamId.toInt(), standing.teamName, true, id ?: 0)

            setClickSource(standing.teamName, "listitem", "$name tables")

            view?.showFixtures(getArguments(Module.Main)
                    .with("extra_team", team)
                    .with("extra_id", standing.teamId.toInt())
                    .with("extra_league_name", name)
                    .with("extra_drawer", false))
        }
    }

    /**
     * Any key change re-reads the league's alert state, since the key is not checked.
     */
    override fun onStorageChange(storage: Storage, key: String) {
        mLeague?.run {
            view?.showNotification(mAlertManager.getLeagueState(id.toString()))
        }
    }

    /**
     * The getter builds a new Observer on every access, so it cannot be removed by instance;
     * onRefresh removes observers by owner instead.
     */
    private val mObserver: androidx.lifecycle.Observer<List<Pair<String, List<Standings>>>>
        get() = androidx.lifecycle.Observer {
            view?.hideSpinner()
            // A null or empty result shows the empty state, so a league with no standings never
            // shows a blank list.
            if (it == null || it.isEmpty()) {
                view?.showEmpty()
            } else {
                view?.showStandings(it)
            }
        }
}
