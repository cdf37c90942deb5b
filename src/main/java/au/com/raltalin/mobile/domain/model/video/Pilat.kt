/*
 * Holds one optional id string from JSON and makes it Parcelable; the parcel carries only that
 * string, and a null id comes back as null after the round trip.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Pilat(
    @SerializedName("id") val id: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Pilat> {
        override fun createFromParcel(parcel: Parcel): Pilat = Pilat(parcel)

        override fun newArray(size: Int): Array<Pilat?> = arrayOfNulls(size)
    }
}
