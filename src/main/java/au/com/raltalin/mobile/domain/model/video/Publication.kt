/*
 * Holds an optional uri and start date string from JSON and makes them Parcelable, with
 * @JvmOverloads giving Java callers constructors that leave trailing fields null.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Publication @JvmOverloads constructor(
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * uri goes first and startDate second; the Parcel constructor reads them in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(startDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Publication> {
        override fun createFromParcel(parcel: Parcel): Publication = Publication(parcel)

        override fun newArray(size: Int): Array<Publication?> = arrayOfNulls(size)
    }
}
