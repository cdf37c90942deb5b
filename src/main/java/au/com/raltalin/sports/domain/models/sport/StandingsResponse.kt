/*
 * Gson target for a competition table, read from its "standings" key.
 */
package au.com.raltalin.sports.domain.models.sport

import com.google.gson.annotations.SerializedName

data class StandingsResponse(@SerializedName("standings") val standings: List<Standings> = emptyList())
