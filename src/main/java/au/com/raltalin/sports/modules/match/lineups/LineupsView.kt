/*
 * Screen contract for lineups: draw both teams with names, ids and the selected tab, switch to one
 * team's grouped lineup, or show the empty state when data is missing.
 */
package au.com.raltalin.sports.modules.match.lineups

import android.util.SparseArray
import au.com.raltalin.sports.modules.common.mvvm.View
import au.com.raltalin.sports.modules.match.lineups.model.Lineup

interface LineupsView : View {
    fun showLineup(homeLineup: SparseArray<List<Lineup>>,
                   awayLineup: SparseArray<List<Lineup>>,
                   homeName: String,
                   homeId: String,
                   awayName: String,
                   awayId: String,
                   current: Int)

    fun showTeam(lineup: SparseArray<List<Lineup>>, position: Int)

    fun showEmpty()
}
