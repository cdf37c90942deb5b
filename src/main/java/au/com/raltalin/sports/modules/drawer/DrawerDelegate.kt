/*
 * Connects the navigation drawer's optional view to its view model, reacting to lifecycle calls,
 * menu taps, favourite and alert toggles, account changes and sign-out. Lifecycle order matters:
 * onStart and onStop add and remove the favourite and account listeners, onResume subscribes the
 * view model and attaches observers, and onPause unsubscribes it. LiveData is observed with this
 * delegate as lifecycle owner, so results reach the view through the observer properties at the
 * bottom. Favourite and alert actions need an account and otherwise open the login screen.
 */
package au.com.raltalin.sports.modules.drawer

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.os.Bundle

import androidx.lifecycle.Observer

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.R
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.profile.Profile
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.drawer.platform.MenuElement
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteListener
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager

import java.util.Locale

class DrawerDelegate(
    private val mAccounts: Accounts,
    private val mAlertManager: AlertManager,
    private val mUserSession: UserSession,
    private val mAccountManager: AccountManager,
    private val mFavoriteManager: FavoriteManager,
    view: DrawerView?,
    viewModel: DrawerViewModel,
    analytics: Analytics
) : Delegate<DrawerView, DrawerViewModel>(view, viewModel, analytics), OnAccountsUpdateListener,
    FavoriteListener {


    /**
     * Stays true for the delegate's lifetime so the team, league and live observers are attached
     * only on the first resume.
     */
    private var mObserversAdded = false

    override fun onCreate(params: Bundle) {
        super.onCreate(params)

        view?.showItems(mFavoriteManager, mAlertManager)
        loadProfile()
    }

    override fun onResume() {
        super.onResume()

        subscribe()
    }

    override fun onPause() {
        super.onPause()

        // unsubscribe
        viewModel.unsubscribe()
    }

    override fun onStart() {
        super.onStart()

        mFavoriteManager.addFavouriteListener(this)
        // With a null handler and updateImmediately true, the platform calls onAccountsUpdated at
        // once on the main thread, so the profile reloads on every start.
        mAccountManager.addOnAccountsUpdatedListener(this, null, true)

        view?.updateFavorite(mFavoriteManager)
    }

    override fun onStop() {
        super.onStop()

        mFavoriteManager.removeFavouriteListener(this)
        mAccountManager.removeOnAccountsUpdatedListener(this)
    }

    private fun subscribe() {

        viewModel.subscribe()
        // The member id observer is attached on every subscribe, before the one-time guard below.
        viewModel.getMemberId().observe(this@DrawerDelegate, mMemberIdObserver)

        if (mObserversAdded) return
        mObserversAdded = true

        with(viewModel) {
            team.observe(this@DrawerDelegate, mTeamObserver)
            league.observe(this@DrawerDelegate, mLeagueObserver)
            live.observe(this@DrawerDelegate, mLiveObserver)
        }
    }

    /**
     * Only an element under R.id.menu_teams whose item is a League is handled here: its spinner is
     * shown and its teams are loaded, with a null league id sent as 0. Every other element,
     * including null, is passed to launchMenu.
     */
    fun onMenuSelect(element: MenuElement?) {

        element?.let {
            val singleton = when (it.rootId) {
                R.id.menu_teams -> when (it.item) {
                    is League -> it
                    else -> null
                }
                else -> null
            }
            singleton?.let { leagueElement ->
                view?.showSpinner(leagueElement.id)

                viewModel.loadTeams((leagueElement.item as League).id ?: 0)
                    .observe(this@DrawerDelegate, getTeamObserver(leagueElement.id))
                // Returning skips launchMenu, so a league under teams expands in place instead of
                // navigating.
                return
            }
        }
        view?.launchMenu(element)
    }

    /**
     * A null team does nothing; without an account the login screen opens. Otherwise favourite
     * membership is flipped and tracked, e.g. name "Sydney FC" gives "add:teams:sydney-fc".
     */
    fun onTeamFavorite(team: Team?) {
        team?.let {

            if (!mAccounts.hasAccount()) {
                view?.showAuth(Module.Login.getArguments())
                return
            }



            if (mFavoriteManager.hasTeam(it)) {

                // Unfavourite
                mFavoriteManager.removeTeam(it)
                mAnalytics.trackAction(
                    String.format(
                        Locale.ENGLISH, "removing:Teams:%s", format(it.name)
                    )
                )
            } else {

                // Favourite
                mFavoriteManager.addTeam(team)
                mAnalytics.trackAction(
                    String.format(
                        Locale.ENGLISH, "add:teams:%s", format(it.name)
                    )
                )
            }
        }
    }

    fun onTeamAlert(team: Team?) {

        // The account check comes before the null check, so even a null team prompts login when
        // signed out.
        if (!mAccounts.hasAccount()) {
            view?.showAuth(Module.Login.getArguments())
            return
        }

        team?.let {
            val hasTag = mAlertManager.getTeamState(it.id)
            // Alert state is toggled by writing back the negation of its current value, then the
            // row is refreshed.
            mAlertManager.setTeamState(it.id, !hasTag)
            view?.updateTeam(it.id)
        }
    }

    fun onLeagueFavorite(league: League?) {
        league?.let {

            if (!mAccounts.hasAccount()) {
                view?.showAuth(Module.Login.getArguments())
                return
            }



            if (mFavoriteManager.hasTournament(it)) {

                // Unfavourite
                mFavoriteManager.removeTournament(it)

                mAnalytics.trackAction(
                    String.format(
                        Locale.ENGLISH, "remove:league:%s", format(it.name)
                    )
                )
            } else {

                // Favourite
                it.let {
                    mFavoriteManager.addTournament(it)

                    mAnalytics.trackAction(
                        String.format(
                            Locale.ENGLISH, "add:league:%s", format(it.name)
                        )
                    )
                }
            }
        }
    }

    fun onLeagueAlert(league: League?) {

        if (!mAccounts.hasAccount()) {
            view?.showAuth(Module.Login.getArguments())
            return
        }

        league?.let {
            // Alert state for leagues is keyed by the string form of the league id.
            val id = it.id.toString()
            val hasTag = mAlertManager.getLeagueState(id)
            mAlertManager.setLeagueState(id, !hasTag)
            view?.updateLeague(id)
        }
    }

    /**
     * Lowercases with the default locale and replaces each single space with a hyphen, e.g. "A
     * League Men" becomes "a-league-men".
     */
    private fun format(format: String): String {
        return format.toLowerCase().replace(" ".toRegex(), "-")
    }

    /**
     * Runs from onCreate and on every account update, so the header follows the current sign-in
     * state.
     */
    private fun loadProfile() {

        if (mAccounts.hasAccount()) {
            viewModel.getProfile().observe(this@DrawerDelegate, mProfileObserver)
        } else {
            view?.showLogin()
        }
    }

    override fun onAccountsUpdated(accounts: Array<Account>) {
        loadProfile()
    }

    override fun onTeamFavoriteChanged(team: Team, isFavorite: Boolean) {
        view?.addFavoriteTeam(team, isFavorite, mFavoriteManager)
    }

    override fun onTournamentFavoriteChanged(league: League, isFavorite: Boolean) {
        view?.addFavoriteLeague(league, isFavorite, mFavoriteManager)
    }

    override fun onClear() {
        view?.removeFavorites(mFavoriteManager)
    }

    override fun onLogin() {
        view?.updateFavorite(mFavoriteManager)
    }

    fun onAvatarClick() {
        if (mAccounts.hasAccount()) {
            view?.showSignout()
        } else {
            view?.showAuth(Module.Login.getArguments())
        }
    }

    fun onSignout() {
        viewModel.getSignout().observe(this@DrawerDelegate, mSignoutObserver)
    }

    /**
     * Each of these getters builds a new Observer on every read. A null member id leaves the
     * session value unchanged.
     */
    private val mMemberIdObserver: Observer<String?>
        inline get() = Observer { it?.let { mUserSession.memberId = it } }

    private val mTeamObserver: Observer<String?>
        /**
         * The team id arrives as a string and is converted to Int for updateTeam.
         */
        inline get() = Observer { it?.let { view?.updateTeam(it.toInt()) } }

    private val mLeagueObserver: Observer<String?>
        inline get() = Observer { view?.updateLeague(it) }

    private val mLiveObserver: Observer<String?>
        /**
         * The emitted value is ignored; any emission adds the live entry.
         */
        inline get() = Observer { view?.addLive() }

    private val mProfileObserver: Observer<Profile?>
        /**
         * A missing name part becomes empty, so firstName "sam" and no last name show "Sam " with
         * a trailing space; a null profile shows the login state.
         */
        inline get() = Observer {
            if (it != null) {
                val capitalizeFirstName = it.firstName?.capitalize() ?: ""
                val capitalizeLastName = it.lastName?.capitalize() ?: ""

                view?.showProfile(
                    it.avatarUrl, "$capitalizeFirstName $capitalizeLastName", it.email
                )
            } else view?.showLogin()
        }

    private val mSignoutObserver: Observer<Boolean?>
        /**
         * The member id is cleared only on true, but the login state is shown for any result,
         * including false or null.
         */
        inline get() = Observer {
            if (it == true) mUserSession.memberId = ""
            view?.showLogin()
        }

    /**
     * Built per menu entry so the spinner hidden is the one for menuId; an empty or null list only
     * hides it.
     */
    private fun getTeamObserver(menuId: Int): Observer<List<Team>> {
        return Observer {
            view?.hideSpinner(menuId)

            if (!it.isNullOrEmpty()) view?.showTeams(menuId, it)
        }
    }
}
