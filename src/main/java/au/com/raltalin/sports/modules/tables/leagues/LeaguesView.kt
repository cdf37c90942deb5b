/*
 * Contract the leagues delegate drives: the spinner on and off, then either the country-grouped
 * leagues or an empty state.
 */
package au.com.raltalin.sports.modules.tables.leagues

import au.com.raltalin.mobile.domain.model.sport.Country
import au.com.raltalin.mobile.domain.model.sport.League
import au.com.raltalin.sports.modules.common.mvvm.View

interface LeaguesView : View {
    fun hideSpinner()

    fun showEmpty()

    fun showLeagues(leagues: List<Pair<Country, List<League>>>)

    fun showSpinner()
}
