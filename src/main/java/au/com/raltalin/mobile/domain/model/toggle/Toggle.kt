/*
 * Holds a resolved toggle state that can be passed between Android components as a Parcelable.
 * Fields go out and come back in one fixed order (name, enabled, description, errorMsg, remote),
 * with each boolean stored as a single byte.
 */
package au.com.raltalin.mobile.domain.model.toggle

import android.os.Parcel
import android.os.Parcelable

data class Toggle @JvmOverloads constructor(
    val name: String,
    var enabled: Boolean,
    val description: String?,
    val errorMsg: String?,
    val remote: Boolean = true,
) : Parcelable {
    /**
     * Must read in exactly writeToParcel's order, or every later field shifts. Any nonzero byte
     * reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeString(description)
        parcel.writeString(errorMsg)
        parcel.writeByte(if (remote) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild Toggle instances.
     */
    companion object CREATOR : Parcelable.Creator<Toggle> {
        override fun createFromParcel(parcel: Parcel): Toggle {
            return Toggle(parcel)
        }

        override fun newArray(size: Int): Array<Toggle?> {
            return arrayOfNulls(size)
        }
    }
}
