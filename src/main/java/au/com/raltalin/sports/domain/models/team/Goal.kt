/*
 * Goal records a goal's minute, its scorer and whether it is an own goal. It can also carry an
 * optional list of minutes. The Parcel format puts the scalar fields first. It then writes a count
 * followed by that many minute ints, and the constructor reads them back the same way.
 */
package au.com.raltalin.sports.domain.models.team

import android.os.Parcel
import android.os.Parcelable

data class Goal(
    val minute: Int,
    val playerId: Int?,
    val playerName: String?,
    val isOwn: Boolean = false,
    val minutes: List<Int>? = null
) : Parcelable {

    /**
     * The fields are read in write order. isOwn travels as a byte, 1 or 0, so any nonzero byte
     * reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        // a count of zero means no minutes list was written
        parcel.readInt().takeIf { it > 0 }?.let {
            List(it) { parcel.readInt() }
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minute)
        parcel.writeValue(playerId)
        parcel.writeString(playerName)
        parcel.writeByte(if (isOwn) 1 else 0)

        // Both a null list and an empty list write a count of 0. For example, emptyList() writes 0
        // and is read back as null, not as an empty list.
        if (minutes?.isNotEmpty() == true) {
            parcel.writeInt(minutes.size)
            for (minute in minutes) {
                parcel.writeInt(minute)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Goal> {
        override fun createFromParcel(parcel: Parcel): Goal {
            return Goal(parcel)
        }

        override fun newArray(size: Int): Array<Goal?> {
            return arrayOfNulls(size)
        }
    }
}
