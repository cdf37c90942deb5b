/*
 * Declares the screen operations the drawer delegate drives: login and profile header, spinners on
 * menu entries, team lists, live entry and favourite and alert rows.
 */
package au.com.raltalin.sports.modules.drawer

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.domain.alerts.AlertManager
import au.com.raltalin.sports.modules.common.mvvm.View
import au.com.raltalin.sports.modules.drawer.platform.MenuElement
import au.com.raltalin.sports.modules.drawer.platform.favorite.FavoriteManager

interface DrawerView : View {

    fun showLogin()

    fun showSignout()

    fun showSpinner(menuId: Int)

    fun hideSpinner(menuId: Int)

    fun addLive()

    fun showAuth(arguments: Arguments)

    fun launchMenu(element: MenuElement?)

    fun showTeams(menuId: Int, teams: List<Team>)

    fun updateTeam(teamId: Int)

    /**
     * Receives the league id in string form from the delegate, or null from the league observer.
     */
    fun updateLeague(optaId: String?)

    fun showProfile(avatarUrl: String?, name: String, email: String)

    /**
     * The favourite manager is passed in so the view can read the current favourites while
     * redrawing.
     */
    fun addFavoriteTeam(team: Team, isFavorite: Boolean, favoriteManager: FavoriteManager)

    fun addFavoriteLeague(league: League, isFavorite: Boolean, favoriteManager: FavoriteManager)

    fun removeFavorites(favoriteManager: FavoriteManager)

    fun updateFavorite(favoriteManager: FavoriteManager)

    fun showItems(favoriteManager: FavoriteManager, alertManager: AlertManager)
}
