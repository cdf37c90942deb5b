/*
 * Holds one optional name read from JSON by Gson and passes it between Android components as a
 * Parcelable; the parcel holds only that string, so a null name comes back as null.
 */
package au.com.raltalin.mobile.domain.model.epg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Location @JvmOverloads constructor(
    @SerializedName("name") val name: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location = Location(parcel)

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
