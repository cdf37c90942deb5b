/*
 * Holds a player read by Gson from the squad, lineup and statistics feeds, and makes it Parcelable
 * so it can be passed between screens. The parcel constructor must read the seven fields in
 * exactly the order that writeToParcel writes them: four strings, then three counts.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A squad or lineup player, with the season counts the statistics feed adds.
 */
data class Player(
    @SerializedName("name") val name: String?,
    @SerializedName("shirtNumber") val shirtNumber: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("flagUrl") val flagUrl: String?,
    @SerializedName("goals") val goals: Int?,
    @SerializedName("yellowCards") val yellowCards: Int?,
    @SerializedName("redCards") val redCards: Int?
) : Person(), Parcelable {

    /**
     * The counts go through readValue so that a null count survives the round trip; a plain Int
     * read could not tell a missing count from zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(shirtNumber)
        parcel.writeString(position)
        parcel.writeString(flagUrl)
        // writeValue tags each value with its type, so null can be written for a missing count;
        // these calls pair with the readValue calls in the parcel constructor.
        parcel.writeValue(goals)
        parcel.writeValue(yellowCards)
        parcel.writeValue(redCards)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Player> {
        override fun createFromParcel(parcel: Parcel): Player = Player(parcel)

        override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
    }
}
