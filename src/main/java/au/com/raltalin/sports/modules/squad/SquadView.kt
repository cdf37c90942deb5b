/*
 * Screen contract the squad delegate drives: spinner toggling, an empty state, or position-grouped
 * player lists.
 */
package au.com.raltalin.sports.modules.squad

import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.modules.common.mvvm.View

interface SquadView : View {
    fun showSpinner()
    fun hideSpinner()
    fun showEmpty()
    fun showStatistics(statistics: List<Pair<String, List<Player>>>)
}
