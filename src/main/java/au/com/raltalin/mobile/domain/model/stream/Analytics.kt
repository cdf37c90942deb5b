/*
 * Carries seven nullable analytics strings for a stream, covering session, user, role, site,
 * asset, URL and referrer values. Gson maps them from JSON keys, and the class is sent between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * one by one in the same declared order, so a null written for any field comes back as null.
 */
package au.com.raltalin.mobile.domain.model.stream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Analytics(
    @SerializedName("sessionID")
    val sessionID: String? = null,

    @SerializedName("userID")
    val userID: String? = null,

    @SerializedName("userRole")
    val userRole: String? = null,

    @SerializedName("siteID")
    val siteID: String? = null,

    @SerializedName("assetID")
    val assetID: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("referrer")
    val referrer: String? = null,
) : Parcelable {
    /**
     * Parcel strings carry only a position, not a name. Changing one read without the matching
     * write shifts values into the wrong fields, for example userID into userRole.
     */
    constructor(parcel: Parcel) : this(
        sessionID = parcel.readString(),
        userID = parcel.readString(),
        userRole = parcel.readString(),
        siteID = parcel.readString(),
        assetID = parcel.readString(),
        url = parcel.readString(),
        referrer = parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionID)
        parcel.writeString(userID)
        parcel.writeString(userRole)
        parcel.writeString(siteID)
        parcel.writeString(assetID)
        parcel.writeString(url)
        parcel.writeString(referrer)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Analytics> {
        override fun createFromParcel(parcel: Parcel): Analytics {
            return Analytics(parcel)
        }

        /**
         * Builds a null-filled array of the requested size, as the Creator contract needs when a
         * Parcel holds an array of Analytics.
         */
        override fun newArray(size: Int): Array<Analytics?> {
            return arrayOfNulls(size)
        }
    }
}
