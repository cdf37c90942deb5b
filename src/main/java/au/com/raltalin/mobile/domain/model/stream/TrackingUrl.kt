/*
 * Holds one optional URL string from JSON and makes it Parcelable; the parcel contains only that
 * string, so writeToParcel and the Parcel constructor each touch one slot, and a null url survives
 * the round trip.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackingUrl @JvmOverloads constructor(
    @SerializedName("url")
    val url: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<TrackingUrl> {
        override fun createFromParcel(parcel: Parcel): TrackingUrl = TrackingUrl(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TrackingUrl>(size)
    }
}
