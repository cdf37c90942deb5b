/*
 * Carries the app's current and minimum version numbers and an update url, filled from JSON by
 * Gson and passed between Android components as a Parcelable.
 */
package au.com.raltalin.mobile.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds data such as current_version, min_version, update_url
 */
data class AppVersion(
    @SerializedName("current_version")
    val currentVersion: Int,
    @SerializedName("min_version")
    val minVersion: Int,
    @SerializedName("update_url")
    val packageUrl: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, two ints then the url, and a
     * null url becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentVersion)
        parcel.writeInt(minVersion)
        parcel.writeString(packageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppVersion> {
        override fun createFromParcel(parcel: Parcel): AppVersion {
            return AppVersion(parcel)
        }

        override fun newArray(size: Int): Array<AppVersion?> {
            return arrayOfNulls(size)
        }
    }
}
