package au.com.raltalin.sports.modules.match.stats

import au.com.raltalin.sports.domain.models.team.Stats
import au.com.raltalin.sports.modules.common.mvvm.View

interface StatsView : View {
    fun showSpinner()
    fun hideSpinner()
    fun showEmpty()
    /**
     * seasonal says which set of stats was chosen.
     */
    fun showStats(homeStats: Stats, awayStats: Stats, seasonal: Boolean)
}
