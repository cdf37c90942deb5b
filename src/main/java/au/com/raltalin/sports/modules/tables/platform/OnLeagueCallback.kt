package au.com.raltalin.sports.modules.tables.platform

import au.com.raltalin.mobile.domain.model.sport.League

/**
 * Receives league events; select and active are reported through separate methods, each with the
 * full League (active gets null when the list has none).
 */
interface OnLeagueCallback {

    fun onLeagueSelect(league: League)

    fun onLeagueActive(league: League?)
}
