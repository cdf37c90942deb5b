/*
 * Declares what the match delegate asks of its screen: a spinner, details with the chosen pages
 * and goals, alert state, an auth prompt, and collapse and goal visibility.
 */
package au.com.raltalin.sports.modules.match

import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.MatchDetails
import au.com.raltalin.sports.modules.common.mvvm.View

interface MatchView : View {
    fun showAlertStatus(enabled: Boolean)

    /**
     * pages holds the delegate's page ids in order.
     */
    fun showDetails(
        matchDetails: MatchDetails,
        pages: List<Int>,
        enabled: Boolean,
        homeGoals: List<Goal>?,
        awayGoals: List<Goal>?
    )
    fun showEmpty()
    fun hideGoals()
    fun showAuth(matchId: String, enabled: Boolean)
    fun showCollapse(collapsed: Boolean)
    fun showSpinner()
    fun hideSpinner()
    fun showGoals()
}
