package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class for soccer substitution events
 * Contains the minute of the substitution, the player involved and whether
 * the player came on or went off.
 *
 * Implements [Parcelable] so it can be passed in bundles and saved state.
 */
data class Substitute(
    val minute: Int,
    val playerId: Int?,
    val playerName: String?,
    val isSubIn: Boolean = true // true if player is being substituted in, false if substituted out
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side misreads
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        minute = parcel.readInt(),
        playerId = parcel.readValue(Int::class.java.classLoader) as? Int,
        playerName = parcel.readString(),
        isSubIn = parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minute)
        // writeValue tags the value's type, so a null playerId reads back as null rather than 0.
        parcel.writeValue(playerId)
        parcel.writeString(playerName)
        parcel.writeByte(if (isSubIn) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Substitute> {
        override fun createFromParcel(parcel: Parcel): Substitute = Substitute(parcel)
        override fun newArray(size: Int): Array<Substitute?> = arrayOfNulls(size)
    }
}
