/*
 * Gson target for a league's teams; a missing "teams" key leaves the list null.
 */
package au.com.raltalin.sports.domain.models.scores

import au.com.raltalin.mobile.domain.model.sport.Team
import com.google.gson.annotations.SerializedName

data class LeagueResponse(@SerializedName("teams") val teams: List<Team>?)
