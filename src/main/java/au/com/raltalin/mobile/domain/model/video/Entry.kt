/*
 * Holds a single optional name from JSON and makes it Parcelable; the parcel carries just that
 * string, so writing and reading stay one call each, and a null name comes back as null.
 */
package au.com.raltalin.mobile.domain.model.video

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A named taxonomy, language or country entry
 */
data class Entry(
    @SerializedName("name") val name: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Entry> {
        override fun createFromParcel(parcel: Parcel): Entry = Entry(parcel)

        override fun newArray(size: Int): Array<Entry?> = arrayOfNulls(size)
    }
}
