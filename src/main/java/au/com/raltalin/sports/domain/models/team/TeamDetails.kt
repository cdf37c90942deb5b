package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class representing team information coming from a match response.
 *
 * This model encapsulates team-specific data such as team name, players, manager,
 * statistics and an optional team logo URL.
 */
data class TeamDetails(
    @SerializedName("team_name") val teamName: String,
    @SerializedName("team_logo") val logoUrl: String?,
    @SerializedName("team_players") val players: TeamPlayers?,
    @SerializedName("team_manager") val manager: Manager?,
    @SerializedName("team_stats") val stats: MatchStats?
) : Parcelable {
    /**
     * Mirrors the field order of writeToParcel. A null team name in the parcel becomes an empty
     * string so the non-null property holds.
     */
    constructor(parcel: Parcel) : this(
        teamName = parcel.readString() ?: "",
        logoUrl = parcel.readString(),
        players = parcel.readParcelable(TeamPlayers::class.java.classLoader),
        manager = parcel.readParcelable(Manager::class.java.classLoader),
        stats = parcel.readParcelable(MatchStats::class.java.classLoader)
    )

    /**
     * Returns true if the team has any starters or substitutes, or a manager
     * with a non-blank name.
     */
    val hasMembers: Boolean
        get() = (players?.starters?.isNotEmpty() == true) ||
                (players?.substitutes?.isNotEmpty() == true) ||
                (!manager?.name.isNullOrBlank())

    /**
     * Returns true if the team has any match specific statistics.
     */
    val hasMatchStats: Boolean
        get() = stats?.matchStats != null

    /**
     * Returns true if the team has any season statistics.
     */
    val hasSeasonStats: Boolean
        get() = stats?.seasonStats != null

    /**
     * Order must match the Parcel constructor: name, logo, players, manager, stats.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamName)
        parcel.writeString(logoUrl)
        // writeParcelable also records the class name, so null children are written and read back
        // as null.
        parcel.writeParcelable(players, flags)
        parcel.writeParcelable(manager, flags)
        parcel.writeParcelable(stats, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TeamDetails> {
        override fun createFromParcel(parcel: Parcel): TeamDetails = TeamDetails(parcel)
        override fun newArray(size: Int): Array<TeamDetails?> = arrayOfNulls(size)
    }
}
