/*
 * Contract the main screen's logic drives: titled tab pages, favourite and notification icon
 * states, and sign-in prompts for a team, a league or a team's alerts.
 */
package au.com.raltalin.sports.modules.main

import android.os.Bundle
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.mobile.domain.model.sport.Team
import au.com.raltalin.sports.modules.common.mvvm.View

interface MainView : View {

    fun showPages(title: String, pages: List<Pair<Int, Bundle>>)
    fun showFavoriteStatus(enabled: Boolean)
    fun showNotificationStatus(enabled: Boolean)
    fun showAuthMessage(team: Team)
    fun showAuthMessage(league: League)
    fun showAuthMessage(teamId: String, enabled: Boolean)
}
