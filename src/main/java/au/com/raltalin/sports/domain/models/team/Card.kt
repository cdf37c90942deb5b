/*
 * Card holds one card given to a player. It is written to a Parcel and read back field by field in
 * the same order. Its type string is checked against the Event type codes, ignoring case.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable

data class Card(
    val minute: Int,
    val playerId: Int?,
    val playerName: String?,
    private val type: String = ""
) : Parcelable {
    /**
     * This reads the fields in the order writeToParcel writes them. A null type string becomes
     * empty, so isRed, isYellow and is2ndYellow all return false for it.
     */
    constructor(parcel: Parcel) : this(
        minute = parcel.readInt(),
        playerId = parcel.readValue(Int::class.java.classLoader) as? Int,
        playerName = parcel.readString(),
        type = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minute)
        parcel.writeValue(playerId)
        parcel.writeString(playerName)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isRed(): Boolean {
        // The match ignores case, so "rc" and "RC" both count as red.
        return type.equals(Event.TYPE_RED_CARD, true)
    }

    fun isYellow(): Boolean {
        return type.equals(Event.TYPE_YELLOW_CARD, true)
    }

    fun is2ndYellow(): Boolean {
        return type.equals(Event.TYPE_YELLOW_2ND, true)
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
