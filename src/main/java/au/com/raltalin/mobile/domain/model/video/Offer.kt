/*
 * Holds a start and an end date string from JSON and makes them Parcelable. The values are stored
 * as startDateFrom and endDateFrom under the JSON keys startDate and endDate, and read back out as
 * startDate and endDate through getters.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The period in which a video can be watched
 */
data class Offer @JvmOverloads constructor(
    @SerializedName("startDate") val startDateFrom: String? = null,
    @SerializedName("endDate") val endDateFrom: String? = null,
) : Parcelable {
    /**
     * Start is read before end, matching the write order below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    val startDate: String? get() = startDateFrom
    val endDate: String? get() = endDateFrom

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDateFrom)
        parcel.writeString(endDateFrom)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer = Offer(parcel)

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }
}
