/*
 * Runs the login flow behind a LoginView. onCreate shows the login, or reports an existing
 * account, and keeps the launch bundle. onLoginSuccess then fetches the login status from the view
 * model, logging out first when a different token is cached. A non-null status stores the session
 * member data, replays the kept action, reloads alerts and favourites and shows success; a null
 * status just dismisses the view. mParams is the only state these steps share, so onCreate must
 * run before a login completes or no action is replayed.
 */
package au.com.raltalin.sports.modules.login

import android.os.Bundle
import androidx.lifecycle.Observer
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.domain.model.video.VideoFeed
import au.com.raltalin.sports.analytics.Analytics
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.domain.local.Accounts
import au.com.raltalin.sports.domain.local.UserSession
import au.com.raltalin.sports.domain.models.Alert
import au.com.raltalin.sports.domain.models.LoginStatusResponse
import au.com.raltalin.sports.modules.common.models.Module
import au.com.raltalin.sports.modules.common.models.getArguments
import au.com.raltalin.sports.modules.common.mvvm.Delegate
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager
import java.util.Locale

class LoginDelegate(private val mAccounts: Accounts,
                    private val mAlertManager: AlertManager,
                    private val mUserSession: UserSession,
                    private val mFavoriteManager: FavoriteManager,
                    view: LoginView?,
                    viewModel: LoginViewModel,
                    analytics: Analytics) : Delegate<LoginView, LoginViewModel>(view, viewModel, analytics) {

    companion object {
        /**
         * Codes read from "extra_type" in processBundle to choose a match, team or league alert.
         */
        const val EXTRA_ITEM_MATCH = 1
        const val EXTRA_ITEM_TEAM = 2
        const val EXTRA_ITEM_LEAGUE = 3
    }

    /**
     * The pending action saved by onCreate and replayed by handleLogin; it is null until onCreate
     * runs.
     */
    private var mParams: Bundle? = null

    override fun onCreate(params: Bundle) {
        super.onCreate(params)
        // An action bundled under "auth_action" is replayed like top-level extras.
        mParams = params.getBundle("auth_action") ?: params
        // Matched ignoring case. A SIGN_IN action with no existing login shows the login, as does
        // any other or missing action.
        val action = params.get("action") as String?
        when {
            (action?.equals("au.com.raltalin.sports.SIGN_IN", ignoreCase = true) == true) -> {
                // A user who is already logged in is told so, and the screen closes instead of
                // showing the login again.
                if (viewModel.hasLogin) {
                    view?.showAccountExists()
                    view?.dismiss()
                } else {
                    view?.showLogin()
                }
            }
            else -> {
                view?.showLogin()
            }
        }
    }

    fun onLoginSuccess(token: String?) {
        val cached = mAccounts.authToken
        // A blank cache or the same token syncs directly. A different token, e.g. cached "abc"
        // against a new "xyz", logs the old account out first. A null token against a non-blank
        // cache also counts as different.
        if (!cached.isNullOrBlank() && cached != token) {
            logout(token)
        } else {
            syncLogin(token)
        }
    }

    fun onLoginFailed() {
        view?.dismiss()
    }

    private fun logout(token: String?) {
        // Each call attaches a new observer tied to this delegate's lifecycle.
        viewModel.getLogout().observe(this, getAuthObserver(token))
    }

    private fun getAuthObserver(token: String?): Observer<Boolean> {
        return object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Only a true result goes on to the sync; false or null leaves the view open and
                // does nothing further.
                if (t == true) {
                    syncLogin(token)
                }
            }
        }
    }

    private fun syncLogin(token: String?) {
        // A null token is sent as an empty string.
        viewModel.getLoginStatus(token.orEmpty()).observe(this, getMSyncObserver())
    }

    private fun getMSyncObserver(): Observer<LoginStatusResponse> {
        return object : Observer<LoginStatusResponse> {
            override fun onChanged(status: LoginStatusResponse?) {
                handleLogin(status)
            }
        }
    }

    private fun handleLogin(status: LoginStatusResponse?) {

        if (status != null) {
            // The member data is memberId followed by username.
            val sessionToken = with(status.loginstatus.response) {
                memberId + username
            }
            mUserSession.memberData = sessionToken
            // The pending action is applied before alerts are initialised and favourites are
            // re-logged in.
            mParams?.also { processBundle(it) }
            mAlertManager.initAlerts()
            mFavoriteManager.reLogin()
            view?.showSuccess()
        } else {
            view?.dismiss()
        }
    }

    /**
     * Applies at most one action, checked in this order: an alert index, an id with a type code, a
     * league favourite, a team favourite, then a feed to stream. A bundle with extra_match_id but
     * extra_type 0 falls through to the favourite checks. A type outside 1 to 3 does nothing.
     */
    private fun processBundle(params: Bundle) {
        fromArguments(params)?.also {
            mAlertManager.setAlertState(it, params.getBoolean("extra_item_state", false))
        } ?: run {
            if (params.getString("extra_match_id", "").isNotBlank() && params.getInt("extra_type", 0) > 0) {
                val id = params.getString("extra_match_id", "")
                val state = params.getBoolean("extra_item_state", false)
                when (params.getInt("extra_type", 0)) {
                    EXTRA_ITEM_MATCH -> {
                        // Add Match Alert
                        mAlertManager.setMatchState(id, state)
                    }
                    EXTRA_ITEM_TEAM -> {
                        // Add Team Alert
                        val teamId = id.toInt()
                        mAlertManager.setTeamState(teamId, state)

                    }
                    EXTRA_ITEM_LEAGUE -> {
                        // Add League Alert
                        mAlertManager.setLeagueState(id, state)
                    }
                }
            } else if (params.containsKey("extra_league")) {
                val league: League? = params.getParcelable("extra_league")
                // Toggles the favourite: an absent league is added and a present one is removed,
                // and each change is tracked as an analytics action.
                if (!mFavoriteManager.hasTournament(league)) {
                    mFavoriteManager.addTournament(league)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH, "add:league:%s", league?.name ?: ""))
                } else {
                    mFavoriteManager.removeTournament(league)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH, "remove:league:%s", league?.name ?: ""))
                }
            } else if (params.containsKey("extra_team")) {
                // Add Team Favourite
                val team: Team? = params.getParcelable("extra_team")
                // The same toggle, applied to teams.
                if (!mFavoriteManager.hasTeam(team)) {
                    mFavoriteManager.addTeam(team)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH, "add:teams:%s", team?.name ?: ""))
                } else {
                    mFavoriteManager.removeTeam(team)
                    mAnalytics.trackAction(String.format(Locale.ENGLISH, "removing:Teams:%s", team?.name ?: ""))
                }
            } else if (params.containsKey("extra_item")) {
                // Click on video feeds
                val feed: VideoFeed? = params.getParcelable("extra_item")
                feed?.let {
                    // Opens the stream with the feed and its live flag; the flag defaults to
                    // false.
                    val args = Module.Stream.getArguments().with("extra_item", it).with("extra_live", params.getBoolean("extra_live", false))
                    view?.showStream(args)
                }
            }
        }
    }

    private fun fromArguments(bundle: Bundle?): Alert? {
        return bundle?.let {
            // An absent key gives -1 and so null. A stored index picks the Alert at that ordinal,
            // so it must be below Alert.values().size.
            val position = it.getInt("extra_alert", -1)
            if (position >= 0) {
                Alert.values()[position]
            } else null
        }
    }
}
