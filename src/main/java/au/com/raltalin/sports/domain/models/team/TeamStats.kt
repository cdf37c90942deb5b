package au.com.raltalin.sports.domain.models.team

import com.google.gson.annotations.SerializedName

/**
 * Data class representing team stats.
 *
 * Contains a list of players stats.
 */
data class TeamStats(
    @SerializedName("players")
    val stats: List<Player>?
)
