/*
 * Screen contract the tables delegate drives: config first, then standings for one league.
 */
package au.com.raltalin.sports.modules.tables

import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.modules.common.mvvm.View

interface TablesView : View {
    fun showConfig()

    fun showStandings(league: League)
}
