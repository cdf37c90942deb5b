package au.com.raltalin.sports.domain.models.sport

import com.google.gson.annotations.SerializedName

/**
 * One team's row in a competition table; fura is goals for, against goals against.
 */
data class Standings(
    @SerializedName("group") val group: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("teamId") val teamId: String = "",
    @SerializedName("teamName") val teamName: String = "",
    @SerializedName("logoUrl") val logoUrl: String?,
    @SerializedName("played") val played: Int?,
    @SerializedName("won") val won: Int?,
    @SerializedName("drawn") val drawn: Int?,
    @SerializedName("lost") val lost: Int?,
    @SerializedName("fura") val fura: Int?,
    @SerializedName("against") val against: Int?,
    @SerializedName("points") val points: Int?
)
