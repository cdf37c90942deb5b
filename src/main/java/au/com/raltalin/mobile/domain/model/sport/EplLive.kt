package au.com.raltalin.mobile.domain.model.sport

import com.google.gson.annotations.SerializedName

/**
 * Live games listed in the config, shown with the live streams.
 */
data class EplLive(
    @SerializedName("games")
    val games: List<Game>? = null
)
