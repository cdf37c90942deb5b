/*
 * Gson-mapped pair of optional URLs that can also travel in an Android Parcel. writeToParcel
 * writes both strings, and the Parcel constructor reads them back in the same order; CREATOR uses
 * that constructor to rebuild instances.
 */
package au.com.raltalin.mobile.domain.model.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WebAsset(
    @JvmField
    @SerializedName("play_button_url")
    val playButtonUrl: String?,

    @JvmField
    @SerializedName("square_placeholder_url")
    val placeholderUrl: String?,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel: the play button URL first, then the placeholder.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playButtonUrl)
        parcel.writeString(placeholderUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebAsset> {
        override fun createFromParcel(parcel: Parcel): WebAsset {
            return WebAsset(parcel)
        }

        override fun newArray(size: Int): Array<WebAsset?> {
            return arrayOfNulls(size)
        }
    }
}
