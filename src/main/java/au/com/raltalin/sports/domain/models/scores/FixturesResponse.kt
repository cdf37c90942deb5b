/*
 * Gson target for a feed's fixture list; a missing "fixtures" key leaves it null.
 */
package au.com.raltalin.sports.domain.models.scores

import com.google.gson.annotations.SerializedName

data class FixturesResponse(@SerializedName("fixtures") val fixtures: List<Fixture>?)
