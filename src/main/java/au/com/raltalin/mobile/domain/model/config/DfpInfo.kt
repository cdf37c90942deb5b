/*
 * Pairs an asset key with an optional ads tag from JSON and makes the pair Parcelable, writing and
 * reading both strings in the same order.
 */
package au.com.raltalin.mobile.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Property to retrieve JSON data such as dfptag & assetkey
 */
data class DfpInfo(
    @SerializedName("assetkey")
    val assetKey: String,
    @SerializedName("dfptag")
    val adsTag: String?
) : Parcelable {
    /**
     * adsTag may be null when written, but a null read here becomes an empty string, so a round
     * trip never gives back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetKey)
        parcel.writeString(adsTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DfpInfo> {
        override fun createFromParcel(parcel: Parcel): DfpInfo {
            return DfpInfo(parcel)
        }

        override fun newArray(size: Int): Array<DfpInfo?> {
            return arrayOfNulls(size)
        }
    }
}
