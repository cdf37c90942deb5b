/*
 * Holds one televised match's details as nullable strings, read by Gson from the JSON keys given
 * and passed between Android components through a Parcel in a fixed field order.
 */
package au.com.raltalin.sports.domain.models.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TxMatch(
    @SerializedName("match_title") val matchTitle: String?,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("featured") val featured: String?,
    @SerializedName("active") val active: String?,
    @SerializedName("liveStreamMpxID") val mpxId: String?
) : Parcelable {
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; reordering either
     * side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchTitle)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(channel)
        parcel.writeString(featured)
        parcel.writeString(active)
        parcel.writeString(mpxId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when unparcelling; newArray returns an all-null array
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TxMatch> {
        override fun createFromParcel(parcel: Parcel): TxMatch {
            return TxMatch(parcel)
        }

        override fun newArray(size: Int): Array<TxMatch?> {
            return arrayOfNulls(size)
        }
    }
}
