package au.com.raltalin.sports.domain.models.scores

import com.google.gson.annotations.SerializedName

/**
 * A team's fixtures by section title, e.g. "Results" and "Fixtures".
 */
data class TeamFixtures(@SerializedName("sections") val sections: Map<String, List<Fixture>>?)
