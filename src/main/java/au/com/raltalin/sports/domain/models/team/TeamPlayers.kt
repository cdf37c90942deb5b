package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Represents a combined list of starters and substitutes for a player team.
 */
data class TeamPlayers(
    @SerializedName("starters") val starters: List<Player>?,
    @SerializedName("subs") val substitutes: List<Player>?
) : Parcelable {

    /**
     * createTypedArrayList returns null where writeTypedList wrote a null list, so a missing list
     * stays null rather than empty; read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        starters = parcel.createTypedArrayList(Player.CREATOR),
        substitutes = parcel.createTypedArrayList(Player.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(starters)
        parcel.writeTypedList(substitutes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TeamPlayers> {
        override fun createFromParcel(parcel: Parcel): TeamPlayers = TeamPlayers(parcel)

        override fun newArray(size: Int): Array<TeamPlayers?> = arrayOfNulls(size)
    }

    /**
     * Returns true if this player team contains neither starters nor substitutes.
     */
    fun isEmpty(): Boolean = starters.isNullOrEmpty() && substitutes.isNullOrEmpty()

    /**
     * Checks if a player with the given name exists in this team.
     *
     * The search is case-insensitive and looks through both starters and substitutes.
     * If the provided name is null or blank, false is returned by default.
     *
     * @param personName The name of the player to look for.
     * @return true if a player with the given name exists, false otherwise.
     */
    fun hasMember(personName: String?): Boolean {
        // Null or blank names never match, even against a player whose name is blank.
        if (personName.isNullOrBlank()) return false
        // A null list counts as no match rather than an error.
        return starters?.any { it.name.equals(personName, ignoreCase = true) } == true ||
                substitutes?.any { it.name.equals(personName, ignoreCase = true) } == true
    }

    /**
     * Returns the first player with a matching name, or null if not found.
     *
     * @param personName The name to match.
     * @return Player object or null.
     */
    fun getMember(personName: String?): Player? {
        if (personName.isNullOrBlank()) return null
        // Starters are searched first, so a name present in both lists returns the starter.
        return starters?.firstOrNull { it.name.equals(personName, ignoreCase = true) }
            ?: substitutes?.firstOrNull { it.name.equals(personName, ignoreCase = true) }
    }
}
