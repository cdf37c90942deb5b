/*
 * Display contract driven by StandingsDelegate: league title, standings grouped as pairs of group
 * name and rows, favourite and notification toggles with auth prompts, navigation to fixtures, and
 * spinner and empty states.
 */
package au.com.raltalin.sports.modules.tables.standings

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.sdk.navigator.Arguments
import au.com.raltalin.sports.domain.models.sport.Standings
import au.com.raltalin.sports.modules.common.mvvm.View
import kotlin.Pair

interface StandingsView : View {

    fun showLeague(leagueName: String)

    fun showStandings(entities: List<Pair<String, List<Standings>>>)

    fun showFavourite(enabled: Boolean)

    fun showFavouriteAuth(league: League)

    fun showNotification(enabled: Boolean)

    fun showNotificationAuth(leagueId: String, enabled: Boolean)

    fun showFixtures(arguments: Arguments)

    fun showSpinner()

    fun hideSpinner()

    fun showEmpty()
}
