/*
 * Holds a channel's name and logo url parsed by Gson, and writes both strings to a Parcel and back
 * so the object can travel between Android components.
 */
package au.com.raltalin.mobile.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Property to retrieve JSON data such as:
 * "name": channel name,
 * "logo": channel logo image url
 */
data class Channel(
    @SerializedName("name")
    val name: String,
    @SerializedName("logo")
    val logoUrl: String
) : Parcelable {
    /**
     * The order must match writeToParcel, with the name first and then the logo url, and a null
     * read becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(logoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel)
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

}
