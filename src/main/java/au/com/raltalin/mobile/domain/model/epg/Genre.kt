/*
 * Gson-mapped genre with a required name and optional site that can pass through an Android
 * Parcel; EpgResponse stores these as the values of its genres map.
 */
package au.com.raltalin.mobile.domain.model.epg

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Genre @JvmOverloads constructor(
    @SerializedName("name") val name: String,
    @SerializedName("site") val site: String? = null,
) : Parcelable {
    /**
     * Reads name then site, matching writeToParcel; a null string read back for name becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(site)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(parcel)
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }
}
