/*
 * Drives the screen for one team or league. onCreate reads the team, league, name and id from the
 * extras and builds the page list. onStart and onStop register this delegate with the favourite
 * manager, while onResume and onPause subscribe and unsubscribe the view model and observe its
 * notification state. Click handlers toggle favourites or the notification flag when an account
 * exists, and otherwise ask the view for an auth message. Every view call goes through the
 * nullable view, so calls made while no view is attached are skipped.
 */
package au.com.raltalin.sports.modules.main

import android.os.Bundle

import androidx.lifecycle.Observer

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.storage.Storage
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.modules.common.models.ClickSource
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteListener
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager

import java.util.Locale

/**
 * The delegate dealing with the user interaction and states.
 */
class MainDelegate(
    view: MainView,
    viewModel: MainViewModel,
    analytics: Analytics,
    clickSource: ClickSource?,
    private val mStorage: Storage,
    private val mAccounts: Accounts,
    private val mFavoriteManager: FavoriteManager
) : Delegate<MainView, MainViewModel>(view, viewModel, analytics, clickSource),
    FavoriteListener {

    /**
     * The team takes precedence over the league in onStart, onClear, onLogin and showPages.
     */
    private var mTeam: Team? = null
    private var mLeague: League? = null
    private var mName: String? = ""
    private var mCompetitionId: Int? = 0

    /**
     * Rebuilt by showPages on each call; the same list is cleared and refilled rather than
     * replaced.
     */
    private val mPages: MutableList<Pair<Int, Bundle>> by lazy {
        mutableListOf<Pair<Int, Bundle>>()
    }

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // A missing extra leaves its field null, overwriting the initial value. showPages must run
        // after all four fields are read, because getParams copies them into each page bundle.
        mTeam = params.get("extra_team") as Team?
        mLeague = params.get("extra_league") as League?
        mName = params.get("extra_league_name") as String?
        mCompetitionId = params.get("extra_id") as Int?
        showPages()
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started and removed in onStop, so favourite callbacks reach this
        // delegate only between the two calls.
        mFavoriteManager.addFavouriteListener(this)
        if (mTeam != null) {
            view?.showFavoriteStatus(mFavoriteManager.hasTeam(mTeam!!))
        } else {
            if (mLeague != null) {
                view?.showFavoriteStatus(mFavoriteManager.hasTournament(mLeague!!))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        mFavoriteManager.removeFavouriteListener(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribe()
        // A new observation is added on each resume, with this delegate as lifecycle owner. A null
        // result from getNotification skips it.
        viewModel.getNotification(mTeam, mLeague)?.observe(this, mObserver)
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribe()
    }

    fun onTabClick(type: Int) {
        when (type) {
            NEWS -> setClickSource("news", "menu", "topMenu")
            MATCH -> setClickSource("scores", "menu", "topMenu")
            SQUAD -> setClickSource("squad", "menu", "topMenu")
            VIDEOS -> setClickSource("videos", "menu", "topMenu");
        }
    }

    fun onNotificationClick() {
        // The new state is the inverse of the value stored under the view model id, with false as
        // the default, so a first click yields true. Without an account nothing is saved. Instead,
        // the view gets the team id as text, or the view model id when there is no team, together
        // with the wanted state.
        val enable = !mStorage.get(viewModel.id, false)
        if (mAccounts.hasAccount()) {
            mStorage.set(viewModel.id, enable)
        } else {
            view?.showAuthMessage(mTeam?.id?.toString() ?: viewModel.id, enable)
        }
    }

    fun onFavoriteClick() {
        val hasAccount = mAccounts.hasAccount()
        if (hasAccount) {
            if (mTeam != null) {
                if (mFavoriteManager.hasTeam(mTeam!!)) {
                    mFavoriteManager.removeTeam(mTeam!!)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH, "removing:Teams:%s", mTeam!!.name))
                } else {
                    mFavoriteManager.addTeam(mTeam!!)
                    mAnalytics.trackAction(
                        String.format(
                            Locale.ENGLISH, "add:teams:%s", mTeam!!.name
                        )
                    )
                }
                // Without an attached view the league is handled as well.
                view?.let {
                    it.showFavoriteStatus(mFavoriteManager.hasTeam(mTeam!!))
                    return
                }
            }
            if (mLeague != null) {
                if (mFavoriteManager.hasTournament(mLeague!!)) {
                    mFavoriteManager.removeTournament(mLeague!!)
                    mAnalytics.trackAction(
                        String.format(
                            Locale.ENGLISH, "remove:league:%s", mLeague!!.name
                        )
                    )
                } else {
                    mFavoriteManager.addTournament(mLeague!!)
                    mAnalytics.trackAction(
                        String.format(
                            Locale.ENGLISH, "add:league:%s", mLeague!!.name
                        )
                    )
                }
                view?.showFavoriteStatus(mFavoriteManager.hasTournament(mLeague!!))
            }
        } else {
            // Without an account, the view is asked to show an auth message for the team, or else
            // for the league; with neither, nothing happens.
            if (mTeam != null) {
                view?.showAuthMessage(mTeam!!)
            } else if (mLeague != null) {
                view?.showAuthMessage(mLeague!!)
            }
        }
    }

    override fun onTournamentFavoriteChanged(league: League?, isFavorite: Boolean) {
        // The changed league and flag are ignored. The status is re-read from the manager for this
        // screen's own league, and nothing happens when there is none.
        mLeague?.let { view?.showFavoriteStatus(mFavoriteManager.hasTournament(it)) }
    }

    override fun onTeamFavoriteChanged(team: Team?, isFavorite: Boolean) {
        mTeam?.let { view?.showFavoriteStatus(mFavoriteManager.hasTeam(it)) }
    }

    override fun onClear() {
        if (mTeam != null) {
            view?.showFavoriteStatus(mFavoriteManager.hasTeam(mTeam!!))
        } else if (mLeague != null) {
            view?.showFavoriteStatus(mFavoriteManager.hasTournament(mLeague!!))
        }
    }

    override fun onLogin() {
        if (mTeam != null) {
            view?.showFavoriteStatus(mFavoriteManager.hasTeam(mTeam!!))
        } else if (mLeague != null) {
            view?.showFavoriteStatus(mFavoriteManager.hasTournament(mLeague!!))
        }
    }

    /**
     * Declared after onResume but initialised at construction, so it is ready when onResume first
     * observes with it. A null value is shown as disabled.
     */
    private val mObserver: Observer<Boolean> =
        object : Observer<Boolean> {
            override fun onChanged(b: Boolean?) {
                this@MainDelegate.view?.showNotificationStatus(b ?: false)
            }
        }

    /**
     * The title falls back from the team name to the league name, and then to an empty string,
     * whenever the previous one is null or blank. A team screen gets news, match and squad pages
     * in that order; any other screen gets videos, match and news.
     */
    private fun showPages() {
        var title = mTeam?.name
        if (title.isNullOrBlank()) {
            title = mLeague?.name
        }

        if (title.isNullOrBlank()) {
            title = ""
        }

        mPages.clear()
        if (mTeam != null) {
            mPages.add(getParams(NEWS))
            mPages.add(getParams(MATCH))
            mPages.add(getParams(SQUAD))
        } else {
            mPages.add(getParams(VIDEOS))
            mPages.add(getParams(MATCH))
            mPages.add(getParams(NEWS))
        }
        view?.showPages(title, mPages)
    }

    private fun getParams(type: Int): Pair<Int, Bundle> {
        val params = Bundle()
        // The squad page always carries the team key, even when mTeam is null, plus the
        // competition id (0 when null) and the league name. Other pages carry only whichever of
        // team and league are set.
        if (type == SQUAD) {
            params.putParcelable("extra_team", mTeam)
            params.putInt("extra_id", mCompetitionId ?: 0)
            params.putString("extra_league_name", mName)
        } else {
            if (mTeam != null) {
                params.putParcelable("extra_team", mTeam)
            }
            if (mLeague != null) {
                params.putParcelable("extra_league", mLeague)
            }
        }
        return Pair(type, params)
    }

    companion object {
        /**
         * Page and tab types shared by onTabClick, showPages and getParams.
         */
        const val NEWS = 0
        const val MATCH = 1
        const val SQUAD = 2
        const val VIDEOS = 3
    }
}
